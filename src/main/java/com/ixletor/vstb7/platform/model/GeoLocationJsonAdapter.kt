package com.ixletor.vstb7.platform.model

import rgh.jg.f
import rgh.jg.i
import rgh.jg.o
import rgh.jg.r
import rgh.rh.W

class GeoLocationJsonAdapter(
    moshi: r
) : f<GeoLocation>() {

    /**
     * Each name's position in this list is the index matched in fromJson's when branches.
     * Reordering or inserting a name without renumbering them puts values into the wrong property.
     */
    private val options: i.b = i.b.a(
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

    private val nullableStringAdapter: f<String?> =
        moshi.f(String::class.java, W.d(), "continent")

    /**
     * javaObjectType picks the boxed Double, so a JSON null can be held. The primitive class could
     * not represent a missing value.
     */
    private val nullableDoubleAdapter: f<Double?> =
        moshi.f(Double::class.javaObjectType, W.d(), "lat")

    private val nullableBooleanAdapter: f<Boolean?> =
        moshi.f(Boolean::class.javaObjectType, W.d(), "mobile")

    override fun fromJson(reader: i): GeoLocation {
        reader.f()

        // Every property starts as null, so an absent key stays null, and an empty object yields
        // an all-null GeoLocation. A key seen twice keeps its last value.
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

        while (reader.l()) {
            when (reader.p0(options)) {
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
                    reader.T0()
                    reader.V0()
                }
            }
        }

        reader.i()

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
     * A null value is rejected rather than written. Callers that may hold null need the adapter
     * wrapped as the message says.
     */
    override fun toJson(writer: o, value_: GeoLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()

        // All seventeen key names are always emitted in the same order as the options list. How a
        // null value appears is left to the field adapter and the writer.
        writer.o("continent")
        nullableStringAdapter.toJson(writer, value_.continent)

        writer.o("continentName")
        nullableStringAdapter.toJson(writer, value_.continentName)

        writer.o("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.o("countryName")
        nullableStringAdapter.toJson(writer, value_.countryName)

        writer.o("region")
        nullableStringAdapter.toJson(writer, value_.region)

        writer.o("regionName")
        nullableStringAdapter.toJson(writer, value_.regionName)

        writer.o("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.o("district")
        nullableStringAdapter.toJson(writer, value_.district)

        writer.o("zip")
        nullableStringAdapter.toJson(writer, value_.zip)

        writer.o("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)

        writer.o("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)

        writer.o("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)

        writer.o("isp")
        nullableStringAdapter.toJson(writer, value_.isp)

        writer.o("mobile")
        nullableBooleanAdapter.toJson(writer, value_.mobile)

        writer.o("proxy")
        nullableBooleanAdapter.toJson(writer, value_.proxy)

        writer.o("hosting")
        nullableBooleanAdapter.toJson(writer, value_.hosting)

        writer.o("zone")
        nullableStringAdapter.toJson(writer, value_.zone)

        writer.k()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeoLocation)"
    }
}
