/*
 * Holds policy record fields that default to 0 or empty strings; toString prints only pageUrl.
 */
package com.syrivo.video.player.entity

class PolicyInfoObjModel {

      var id = 0
      var privUid = ""
      var privContent = ""
      var channelId = ""
      var channelName = ""
      var channelType = ""
      var pageUrl = ""
      var createDate = ""

    override fun toString() = "PolicyInfoObjModel(pageUrl='$pageUrl')"
}
