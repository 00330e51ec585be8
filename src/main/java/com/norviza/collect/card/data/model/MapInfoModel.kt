/*
 * Mutable holder for a map id and name, both null until set.
 */
package com.norviza.collect.card.data.model

class MapInfoModel {

    var mapId:String? = null
    var mapName:String? = null

}
