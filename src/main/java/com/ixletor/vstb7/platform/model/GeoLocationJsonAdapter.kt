/*
 * Converts GeoLocation to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each incoming key against a fixed name table, hands the value to one of three shared nullable
 * adapters, keeps it in a local, and builds the object once the closing brace is reached. toJson
 * walks the same seventeen keys in the same order, so its output reads straight back through
 * fromJson. The position of each name in the table is the contract between the table and the
 * branches that use it.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class GeoLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoLocation>() {

    /**
     * Position matters: selectName returns a key's index in this list, so "lat" is 9 and must stay
     * paired with branch 9; inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "continent",
        "continentName",
        "country",
        "countryName",
        "region",
        "regionName",
        "city",
        "district",
        "zip",
        "lat",
        "lon",
        "timeZone",
        "isp",
        "mobile",
        "proxy",
        "hosting",
        "zone"
    )

    /**
     * One adapter serves all string properties; "continent" is only the label Moshi uses when
     * reporting a lookup problem.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "continent")

    /**
     * javaObjectType asks for boxed Double rather than primitive double, so a JSON null reads as
     * null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    /**
     * Same boxed lookup for Boolean, shared by mobile, proxy and hosting.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mobile")

    /**
     * Throws if the next value is not an object, for example a bare JSON null.
     */
    override fun fromJson(reader: JsonReader): GeoLocation {
        reader.beginObject()

        // Every field starts null, so a missing key leaves it null; for {"city":"Rome","x":1} only
        // city is set and x is skipped.
        var continent: String? = null
        var continentName: String? = null
        var country: String? = null
        var countryName: String? = null
        var region: String? = null
        var regionName: String? = null
        var city: String? = null
        var district: String? = null
        var zip: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var timeZone: String? = null
        var isp: String? = null
        var mobile: Boolean? = null
        var proxy: Boolean? = null
        var hosting: Boolean? = null
        var zone: String? = null

        while (reader.hasNext()) {
            // A key that appears twice is assigned twice, so its last value wins.
            when (reader.selectName(options)) {
                0 -> continent = nullableStringAdapter.fromJson(reader)
                1 -> continentName = nullableStringAdapter.fromJson(reader)
                2 -> country = nullableStringAdapter.fromJson(reader)
                3 -> countryName = nullableStringAdapter.fromJson(reader)
                4 -> region = nullableStringAdapter.fromJson(reader)
                5 -> regionName = nullableStringAdapter.fromJson(reader)
                6 -> city = nullableStringAdapter.fromJson(reader)
                7 -> district = nullableStringAdapter.fromJson(reader)
                8 -> zip = nullableStringAdapter.fromJson(reader)
                9 -> lat = nullableDoubleAdapter.fromJson(reader)
                10 -> lon = nullableDoubleAdapter.fromJson(reader)
                11 -> timeZone = nullableStringAdapter.fromJson(reader)
                12 -> isp = nullableStringAdapter.fromJson(reader)
                13 -> mobile = nullableBooleanAdapter.fromJson(reader)
                14 -> proxy = nullableBooleanAdapter.fromJson(reader)
                15 -> hosting = nullableBooleanAdapter.fromJson(reader)
                16 -> zone = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace that ended the loop; hasNext turns false only at that point.
        reader.endObject()

        return GeoLocation(
            continent = continent,
            continentName = continentName,
            country = country,
            countryName = countryName,
            region = region,
            regionName = regionName,
            city = city,
            district = district,
            zip = zip,
            lat = lat,
            lon = lon,
            timeZone = timeZone,
            isp = isp,
            mobile = mobile,
            proxy = proxy,
            hosting = hosting,
            zone = zone
        )
    }

    /**
     * Writes every key, null or not, in table order; a null property goes through its adapter as
     * JSON null, and whether that pair stays in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: GeoLocation?) {
        // A null object is refused rather than written as JSON null; callers who need that must
        // wrap the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("continent")
        nullableStringAdapter.toJson(writer, value_.continent)

        writer.name("continentName")
        nullableStringAdapter.toJson(writer, value_.continentName)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value_.countryName)

        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)

        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value_.regionName)

        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.name("district")
        nullableStringAdapter.toJson(writer, value_.district)

        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)

        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)

        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)

        writer.name("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)

        writer.name("isp")
        nullableStringAdapter.toJson(writer, value_.isp)

        writer.name("mobile")
        nullableBooleanAdapter.toJson(writer, value_.mobile)

        writer.name("proxy")
        nullableBooleanAdapter.toJson(writer, value_.proxy)

        writer.name("hosting")
        nullableBooleanAdapter.toJson(writer, value_.hosting)

        writer.name("zone")
        nullableStringAdapter.toJson(writer, value_.zone)

        writer.endObject()
    }

    /**
     * Fixed label shown when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(GeoLocation)"
    }
}
