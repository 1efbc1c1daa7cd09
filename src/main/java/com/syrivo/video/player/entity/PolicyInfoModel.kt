/*
 * Holds a result code, message and nested object; all three start with non-null defaults.
 */
package com.syrivo.video.player.entity

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString() = "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"

}
