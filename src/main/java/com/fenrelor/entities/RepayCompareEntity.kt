/*
 * Data holder pairing loan inputs with their computed results; loanType is fixed once built, while
 * every other field stays mutable.
 */
package com.fenrelor.entities

/**
 * The bx and bj results are kept as Strings, so values are stored already formatted.
 */
data class RepayCompareEntity(
    val loanType: Int = 0,
    var money: Double = 0.0,
    var year: Int = 0,
    var rate: Double = 0.0,
    var gjjMoney: Double = 0.0,
    var gjjYear: Int = 0,
    var gjjRate: Double = 0.0,
    var bxMonthPay: String = "",
    var bxInterestMoney: String = "",
    var bxTotalMoney: String = "",
    var bjMonthPay: String = "",
    var bjInterestMoney: String = "",
    var bjTotalMoney: String = "",
    var bjDecrease: String = "",
    var firstRatio: String = ""
)
