/*
 * Declares a class with no members, state or behaviour.
 */
package com.fenrelor.entities

class EmptyEntity
