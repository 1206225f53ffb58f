package com.fenrelor.entities

/**
 * Properties have no public setters, so code outside this class can only
 * read them.
 */
class OpenPointAdEntity {

    val platform:String=""
    var type:Int = 0
        private set
    var timeInterval:Int=0
        private set
    var timesInterval:Int=0
        private set
    var showToastTimes:Int=0
        private set
    val timesArray:String=""
    var closeNeedReword:Int=0
        private set
    var openNeedAlert:Int=0
        private set
    var closeNeedAlert:Int=0
        private set
    val toastTitle:String=""
    val toastContent:String=""
    val openToastTitle:String=""
    val openToastContent:String=""
    val closeToastTitle:String=""
    val closeToastContent:String=""
}
