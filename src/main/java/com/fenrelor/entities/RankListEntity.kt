/*
 * A rank row that can also carry a nested headerList, a desc and myRank through secondary
 * constructors.
 */
package com.fenrelor.entities

data class RankListEntity(
    val amount: Int,
    val icon: String,
    val name: String,
    val isVip: Int,
    val time: String?,
    val userId: String?,
    var headerList: List<RankListEntity>? = null,
    var desc: String?,
    var myRank: Int,
) {

    /**
     * Sets amount and isVip to 0 and icon, name, time and userId to empty strings.
     */
    constructor(headerList: List<RankListEntity>?, desc: String?, myRank: Int) : this(
        0, "", "",0,"","",headerList,desc,myRank
    )
    //构造空对象
    constructor() : this(
        0, "", "",0,"","",null,"",0
    )

}
