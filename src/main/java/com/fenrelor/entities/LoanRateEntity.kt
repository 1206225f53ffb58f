/*
 * Holds eleven nullable, mutable Double rates in one data class; each may be null, so callers must
 * check before computing with one.
 */
package com.fenrelor.entities

data class LoanRateEntity (
    var moldStandard1Rate: Double?,
    var moldStandard5Rate: Double?,
    var moldStandardRate: Double?,
    var mbusinessFirst4Rate: Double?,
    var mbusinessFirstRate: Double?,
    var mbusinessSecond4Rate: Double?,
    var mbusinessSecondRate: Double?,
    var mgjjFirst5Rate: Double?,
    var mgjjFirstRate: Double?,
    var mgjjSecond5Rate: Double?,
    var mgjjSecondRate: Double?,
        )
