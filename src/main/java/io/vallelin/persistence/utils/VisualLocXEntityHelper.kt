/*
 * Copies stored location rows into visual location entities field by field. The list conversion
 * applies the single-row copy to each row in order and logs the sizes before and after.
 */
package io.vallelin.persistence.utils

import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.persistence.db.entity.VisualLocXEntity
import io.vallelin.utils.logging.xLog

internal object VisualLocXEntityHelper {

    /**
     * Builds a fresh VisualLocXEntity and assigns each listed field from the source row; any field
     * not assigned here keeps its default, so a new column must be added here to be carried over.
     */
    fun convert(locXEntity: LocXEntity): VisualLocXEntity {
        return VisualLocXEntity().apply {
            lat = locXEntity.lat
            lng = locXEntity.lng
            alt = locXEntity.alt
            horz_acc = locXEntity.horz_acc
            vert_acc = locXEntity.vert_acc
            hdng = locXEntity.hdng
            speed = locXEntity.speed
            loc_at = locXEntity.loc_at
            capt_at = locXEntity.capt_at
            net = locXEntity.net
            bat = locXEntity.bat
            bgrnd = locXEntity.bgrnd
            ipv4 = locXEntity.ipv4
            ipv6 = locXEntity.ipv6
            provider = locXEntity.provider
            wifi_ssid = locXEntity.wifi_ssid
            wifi_bssid = locXEntity.wifi_bssid
            createdAt = locXEntity.createdAt
        }
    }

    fun convertLocXToVisualLocX(locXEntityList: List<LocXEntity>?): List<VisualLocXEntity> {

        val visualLocXEntities = mutableListOf<VisualLocXEntity>()

        // A null or empty input skips logging and yields an empty list, never null.
        if (!locXEntityList.isNullOrEmpty()) {

            xLog.i("convertLocXToVisualLocX, start, locXEntityList.size = ${locXEntityList.size}")

            // One output entry per input row, in the same order; three rows give three entities.
            locXEntityList.forEach { locXEntity -> visualLocXEntities.add(convert(locXEntity)) }

            xLog.i("convertLocXToVisualLocX, end, locXEntityList.size = ${locXEntityList.size}" +
                    " visualLocXEntities.size = ${visualLocXEntities.size}")
        }

        return visualLocXEntities
    }
}
