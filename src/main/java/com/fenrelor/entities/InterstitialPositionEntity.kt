// One interstitial-ad position's value, built from a JSON value of InterstitialAdPositionEntity.
package com.fenrelor.entities

/**
 * 插屏广告某个位置的比例
 */
data class InterstitialPositionEntity(val value: Int)
