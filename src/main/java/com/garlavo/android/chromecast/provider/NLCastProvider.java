/*
 * Holds the description of one cast item and converts it to and from a Cast MediaInfo, a Parcel
 * and the typed NLCastProgram, NLCastGame and NLCastChannel objects. Scalar fields live as keys of
 * customData, team fields in the nested data object, identifiers in appData, and three string maps
 * in ppt, pptAd and tracking, while title, subtitle and images are mirrored into metadata.
 * getMediaInfo calls buildCustomData to nest the child objects back into customData under fixed
 * keys, and the MediaInfo constructor splits them out again as separate copies. Parceling writes
 * the fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.garlavo.android.chromecast.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.garlavo.android.chromecast.utils.CastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NLCastProvider implements Parcelable {
    public static final String KEY = NLCastProvider.class.getName();

    private final MediaMetadata metadata;
    private final JSONObject customData;
    private final JSONObject data;
    private final JSONObject appData;
    /**
     * ppt, pptAd and tracking stay null after the default constructor until their setters run;
     * null survives parceling and makes buildCustomData drop the key.
     */
    private JSONObject ppt;
    private JSONObject pptAd;
    private JSONObject tracking;
    private boolean live;
    private String contentType = "video/mp4";

    public NLCastProvider() {
        this.metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        this.customData = new JSONObject();
        this.data = new JSONObject();
        this.appData = new JSONObject();
        // The only appData key set by default; getDeviceType reads it back.
        putOptValue(appData, "deviceType", "Android");
    }

    protected NLCastProvider(Parcel in) {
        // Reads must follow the exact order used by writeToParcel; swapping two reads would load
        // one object's JSON into another field.
        this.metadata = in.readParcelable(MediaMetadata.class.getClassLoader());
        this.customData = readJsonFromParcel(in);
        this.data = readJsonFromParcel(in);
        this.appData = readJsonFromParcel(in);
        this.ppt = readJsonFromParcel(in);
        this.pptAd = readJsonFromParcel(in);
        this.tracking = readJsonFromParcel(in);
        this.live = in.readByte() != 0;
        this.contentType = in.readString();
    }

    public NLCastProvider(MediaInfo info) {
        // Copies keep later setters from changing the objects held by the caller's MediaInfo; only
        // title, subtitle and images survive copyMetadata.
        metadata = copyMetadata(info.getMetadata());
        customData = copyJson(info.getCustomData());

        // Each child is a separate copy, so customData still holds the old nested values until
        // buildCustomData overwrites them.
        ppt = getChildObject(customData, "ppt");
        data = getChildObject(customData, "data");
        appData = getChildObject(customData, "appdata");
        pptAd = getChildObject(customData, "pptad");
        tracking = getChildObject(customData, "tracking");

        // The stream type maps back to the live flag; any type other than LIVE reads as not live.
        setLive(MediaInfo.STREAM_TYPE_LIVE == info.getStreamType());
        setContentType(info.getContentType());
    }

    public MediaInfo getMediaInfo() {
        // The content id is read from appData "id", which setContentId, setPublishPoint and
        // setPptParams fill.
        final MediaInfo.Builder builder = new MediaInfo.Builder(getContentId());
        builder.setMetadata(metadata);
        // buildCustomData writes the current child objects back into customData before it is
        // attached.
        builder.setCustomData(buildCustomData());
        builder.setStreamType(live ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED);
        builder.setContentType(contentType);
        return builder.build();
    }

    protected String createId() {
        // Example: ppt {id=037125, cam=12345, st=001} gives "id=037125+cam=12345+st=001"; absent
        // optional parts are left out together with their plus sign. The result is null only when
        // ppt itself is null.
        final Map<String, String> ppt = getPptParams();
        if (ppt != null) {
            // id=037125+cam=12345+gt=2014+st=001
            final String id = ppt.get("id");
            final String cam = ppt.get("cam");
            final String gt = ppt.get("gt");
            final String st = ppt.get("st");
            return "id=" + id +
                    (cam != null ? "+cam=" + cam : "") +
                    (gt != null ? "+gt=" + gt : "") +
                    (st != null ? "+st=" + st : "");
        }
        return null;
    }

    protected JSONObject buildCustomData() {
        // Null children are removed from customData rather than stored, because putOptValue
        // deletes on null.
        putOptValue(customData, "ppt", ppt);
        putOptValue(customData, "data", data);
        putOptValue(customData, "appdata", appData);
        putOptValue(customData, "pptad", pptAd);
        putOptValue(customData, "tracking", tracking);
        return customData;
    }

    public String getContentId() {
        return (String) optValue(appData, "id");
    }

    public void setContentId(String value) {
        putOptValue(appData, "id", value);
    }

    //设置设备机器码
    public void setDeviceId(String deviceId) {
        putOptValue(appData, "deviceId", deviceId);
    }

    //获取设置机器码
    public String getDeviceId() {
        // The static optString yields null for a missing key, unlike getCustomString, which yields
        // an empty string.
        return NLCastProvider.optString(appData, "deviceId");
    }

    public String getName() {
        return getCustomString("name");
    }

    public void setName(String name) {
        putCustomData("name", name);
        if (name != null) {
            // Mirrored into KEY_TITLE, which copyMetadata carries over when a provider is rebuilt
            // from a MediaInfo.
            metadata.putString(MediaMetadata.KEY_TITLE, name);
        }
    }

    public String getDescription(){
        return getCustomString("description");
    }

    public void setDescription(String description){
        putCustomData("description", description);
        if(description != null){
            // Mirrored into KEY_SUBTITLE, which copyMetadata also carries over.
            metadata.putString(MediaMetadata.KEY_SUBTITLE, description);
        }
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        // Decides whether getMediaInfo sets STREAM_TYPE_LIVE or STREAM_TYPE_BUFFERED.
        this.live = live;
    }

    public String getUserType() {
        return getCustomString("userType");
    }

    public void setUserType(String userType) {
        putCustomData("userType", userType);
    }

    public String getEpgShowName(){ return getCustomString("epgShowName"); }

    public void setEpgShowName(String epgShowName){ putCustomData("epgShowName", epgShowName);}

    public String getEpgShowTime(){ return getCustomString("epgShowTime"); }

    public void setEpgShowTime(String epgShowTime){ putCustomData("epgShowTime", epgShowTime);}

    public String getJsessionId(){
        return getCustomString("jsessionid");
    }

    public void setJsessionId(String jsessionid){
      putCustomData("jsessionid", jsessionid);
    }

    public boolean isSessionpoll(){
        // getCustomBoolean returns false when the key is missing.
        return getCustomBoolean("sessionpoll");
    }

    public void setSessionpoll(boolean sessionpoll){
        putCustomData("sessionpoll", sessionpoll);
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isCc608() {
        return getCustomBoolean("cc608");
    }

    public void setCc608(boolean cc608) {
        putCustomData("cc608", cc608);
    }

    public boolean isHighRes() {
        return getCustomBoolean("highRes");
    }

    public void setHighRes(boolean highRes) {
        putCustomData("highRes", highRes);
    }

    public String getAccessToken() {
        return getCustomString("accessToken");
    }

    public void setAccessToken(String accessToken) {
        putCustomData("accessToken", accessToken);
    }

    public String getPublishPoint() {
        return getCustomString("publishPoint");
    }

    @Deprecated
    public void setPublishPoint(String publishPoint) {
        putCustomData("publishPoint", publishPoint);
        // The publish point becomes the content id only when no id is set; setPptParams later
        // replaces such an id because it checks for an id equal to the publish point.
        if(TextUtils.isEmpty(getContentId())){
            setContentId(publishPoint);
        }
    }

    public String getUid() {
        return getCustomString("uid");
    }

    public void setUid(String uid) {
        putCustomData("uid", uid);
    }

    public String getTuid() {
        return getCustomString("tuid");
    }

    public void setTuid(String tuid) {
        putCustomData("tuid", tuid);
    }

    public String getNldc() {
        return getCustomString("nldc");
    }

    public void setNldc(String nldc) {
        putCustomData("nldc", nldc);
    }

    public boolean isGame() {
        return getCustomBoolean("isGame");
    }

    public void setGame(boolean isGame) {
        putCustomData("isGame", isGame);
    }


    public int getFreetrial() {
        // Unboxes the stored value, which setFreetrial puts as an Integer.
        return (Integer) getCustomData("freetrial");
    }

    public void setFreetrial(int freetrial) {
        putCustomData("freetrial", freetrial);
    }
    public String getDeviceType(){
        return optString(appData,"deviceType");
    }

    public void setDateTimeGMT(String dateTimeGMT) {
        putCustomData("dateTimeGMT", dateTimeGMT);
    }

    public String getDateTimeGMT() {
        return getCustomString("dateTimeGMT");
    }

    private void refreshImages(String bigImage) {
        // The list is rebuilt from scratch: index 0 always holds the small image (an empty URI
        // when none) and index 1 the big image when given; getBigImage relies on this layout.
        metadata.clearImages();

        String image = getImage();
        // getImage uses optString, which yields an empty string for a missing key, so the null
        // check only guards the parse.
        metadata.addImage(new WebImage(Uri.parse(image != null ? image : "")));

        if (bigImage != null) {
            metadata.addImage(new WebImage(Uri.parse(bigImage)));
        }
    }

    public void setImage(String image) {
        putCustomData("image", image);
        // getBigImage is read before refreshImages clears the list, so the existing big image is
        // kept at index 1.
        refreshImages(getBigImage());
    }

    public String getImage() {
        return getCustomString("image");
    }

    public void setDrm(boolean isDrm) {
        putCustomData("drm", isDrm);
    }

    public boolean isDrm() {
        return getCustomBoolean("drm");
    }

    public void setBigImage(String image) {
        // The big image is stored only in metadata, not in customData, so it travels with the
        // metadata in MediaInfo and parcels.
        refreshImages(image);
    }

    public String getBigImage() {
        final List<WebImage> images = metadata.getImages();
        // Fewer than two images means no big image was set.
        if(images.size() >= 2) {
            final WebImage image = images.get(1);
            final Uri uri = image == null ? null : image.getUrl();
            return uri != null ? uri.toString() : null;
        }
        return null;
    }

    public void setSportHomeFirst(boolean isSportHomeFirst) {
        putCustomData("sportHomeFirst", isSportHomeFirst);
    }
    public boolean isSportHomeFirst(){
        return getCustomBoolean("sportHomeFirst");
    }

    public Map<String, String> getPptParams() {
        return toStringMap(ppt);
    }

    public void setPptParams(Map<String, String> ppt) {
        if (ppt == null) {
            // A null map gives an empty object rather than null, so getPptParams then returns an
            // empty map and the content id is left unchanged.
            this.ppt = new JSONObject();
        } else {
            this.ppt = new JSONObject(ppt);

            // Example: with no content id, or after setPublishPoint("pp1") made the id "pp1", ppt
            // {id=1, gt=2014} sets the id to "id=1+gt=2014"; an id set any other way is kept.
            if (TextUtils.isEmpty(getContentId())
                    || TextUtils.equals(getContentId(), getPublishPoint())) {
                setContentId(createId());
            }
        }
    }

    public Map<String, String> getPptAdParams() {
        return toStringMap(pptAd);
    }

    public void setPptAdParams(Map<String, String> pptAd) {
        // As with ppt, a null map is stored as an empty object.
        this.pptAd = pptAd == null ? new JSONObject() : new JSONObject(pptAd);
    }

    public Map<String, String> getTrackingParams() {
        return toStringMap(tracking);
    }

    public void setTrackingParams(Map<String, String> tracking) {
        this.tracking = tracking == null ? new JSONObject() : new JSONObject(tracking);
    }

    public Map<String, String> getAppDataParams() {
        return toStringMap(appData);
    }

    public void addAppDataParams(Map<String, String> values) {
        // Entries with null values remove their keys, via putOptValue.
        putAllValues(appData, values);
    }

    public void putAppDataParams(String name, Object value) {
        putOptValue(appData, name, value);
    }

    public void addCustomData(Map<String, Object> customData) {
        putAllValues(this.customData, customData);
    }

    public void putCustomData(String name, Object value) {
        putOptValue(customData, name, value);
    }

    public Object getCustomData(String name) {
        return optValue(customData, name);
    }

    public String getCustomString(String name) {
        if (customData == null || name == null) {
            return null;
        }
        // org.json optString returns an empty string rather than null for a missing key.
        return customData.optString(name);
    }

    public boolean getCustomBoolean(String name) {
        if (customData == null || name == null) {
            return false;
        }
        return customData.optBoolean(name);
    }

    public String getHomeTeamId() {
        // Team fields live in the nested data object, sent under the "data" key of customData.
        return optString(data, "homeTeamId");
    }

    public void setHomeTeamId(String homeTeamId) {
        putOptValue(data, "homeTeamId", homeTeamId);
    }

    public String getHomeTeamName() {
        return optString(data, "homeTeamName");
    }

    public void setHomeTeamName(String homeTeamName) {
        putOptValue(data, "homeTeamName", homeTeamName);
    }

    public String getHomeTeamLogo() {
        return optString(data, "homeTeamLogo");
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        putOptValue(data, "homeTeamLogo", homeTeamLogo);
    }

    public String getAwayTeamId() {
        return optString(data, "awayTeamId");
    }

    public void setAwayTeamId(String awayTeamId) {
        putOptValue(data, "awayTeamId", awayTeamId);
    }

    public String getAwayTeamName() {
        return optString(data, "awayTeamName");
    }

    public void setAwayTeamName(String awayTeamName) {
        putOptValue(data, "awayTeamName", awayTeamName);
    }

    public String getAwayTeamLogo() {
        return optString(data, "awayTeamLogo");
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        putOptValue(data, "awayTeamLogo", awayTeamLogo);
    }


    private static MediaMetadata copyMetadata(MediaMetadata metadata) {
        // Only title, subtitle and images are copied; other metadata keys and the source media
        // type are not, and the WebImage objects themselves are reused.
        final MediaMetadata copy = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        List<WebImage> images = null;
        if (metadata != null) {
            copy.putString(MediaMetadata.KEY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE));
            copy.putString(MediaMetadata.KEY_SUBTITLE, metadata.getString(MediaMetadata.KEY_SUBTITLE));

            images = metadata.getImages();
        }
        if (images != null) {
            for (WebImage image : images) {
                copy.addImage(image);
            }
        }

        return copy;
    }

    private static JSONObject getChildObject(JSONObject parent, String key) {
        if (parent != null && key != null) {
            // optJSONObject returns null when the key is missing or not an object, and copyJson
            // then yields an empty object.
            return copyJson(parent.optJSONObject(key));
        }
        return new JSONObject();
    }

    private static JSONObject copyJson(JSONObject source) {
        if (source != null) {
            try {
                // Deep copy by serializing and re-parsing; a parse failure falls through to an
                // empty object.
                return new JSONObject(source.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new JSONObject();
    }

    private static String optString(JSONObject object, String name) {
        if (object != null && name != null) {
            return object.optString(name, null);
        }
        return null;
    }

    private static Object optValue(JSONObject object, String name) {
        if (object != null && name != null) {
            return object.opt(name);
        }
        return null;
    }

    private static void putOptValue(JSONObject object, String name, Object value) {
        if (object == null || name == null) {
            return;
        }
        if (value == null) {
            // Null means delete, so a setter given null clears a key instead of storing JSON null.
            object.remove(name);
            return;
        }

        try {
            // putOpt throws JSONException for values JSON cannot hold, such as NaN doubles; such a
            // value is then not stored.
            object.putOpt(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putAllValues(JSONObject object, Map<String, ? extends Object> values) {
        if (object == null || values == null) {
            return;
        }

        for (Map.Entry<String, ? extends Object> entry : values.entrySet()) {
            putOptValue(object, entry.getKey(), entry.getValue());
        }
    }

    private static Map<String, String> toStringMap(JSONObject object) {
        if (object == null) {
            return null;
        }

        final Map<String, String> map = new HashMap<>();
        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Each value becomes its string form; a nested object becomes its JSON text.
            map.put(key, object.optString(key, null));
        }

        return map;
    }

    private static Map<String, Object> toObjectMap(JSONObject object) {
        if (object == null) {
            return null;
        }

        final Map<String, Object> map = new HashMap<>();
        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Values are kept raw, so nested children stay JSONObject instances.
            map.put(key, object.opt(key));
        }
        return map;
    }

    /**
     * 返回当前是一个明飞的节目信息，即客户端已经完全识别出当前是 program 否则 返回 null
     * @return NLCastProgram
     */
    public NLCastProgram toProgram(){
        // The appData "paramsType" decides which typed object is built; here only "program" gives
        // a result, any other value gives null.
        if("program".equals(optString(appData, "paramsType"))){
            final NLCastProgram program = new NLCastProgram();
            fillBase(program);
            program.setDescription(getDescription());
            program.setLiveState(CastUtil.parseInt(optString(appData, "liveState")));
            return program;
        }
        return null;

    }

    /**
     * 返回当前是一个明飞的体育节目信息，即客户端已经完全识别出当前是 game 否则 返回 null
     * @return NLCastGame
     */
    public NLCastGame toGame(){
        // Only a "game" paramsType gives a result; team fields come from the nested data object.
        if("game".equals(optString(appData, "paramsType"))){
            final NLCastGame game = new NLCastGame();
            fillBase(game);
            game.setGame(isGame());
            game.setAwayTeamId(getAwayTeamId());
            game.setAwayTeamName(getAwayTeamName());
            game.setAwayTeamLogo(getAwayTeamLogo());
            game.setHomeTeamId(getHomeTeamId());
            game.setHomeTeamName(getHomeTeamName());
            game.setHomeTeamLogo(getHomeTeamLogo());
            game.setSportHomeFirst(isSportHomeFirst());
            game.setGameState(CastUtil.parseInt(optString(appData, "gameState")));
            return game;
        }

        return null;
    }

    public NLCastChannel toChannel(){
        // Only a "channel" paramsType gives a result.
        if("channel".equals(optString(appData, "paramsType"))){
            final NLCastChannel channel = new NLCastChannel();
            fillBase(channel);
            channel.setEpgShowName(getEpgShowName());
            channel.setEpgShowTime(getEpgShowTime());
            channel.setDescription(getDescription());
            return channel;
        }
        return null;
    }

    private <T extends NLCastBase> T fillBase(T base) {
        // Shared fields are copied the same way for all three typed objects.
        base.setId(getContentId());
        base.setContentType(getContentType());
        base.setName(getName());
        base.setHighRes(isHighRes());
        base.setImage(getImage());
        base.setBigImage(getBigImage());
        base.setDateTimeGMT(getDateTimeGMT());
        base.setFreetrial(getFreetrial());
        base.setSessionpoll(isSessionpoll());

        base.setTrackingParams(getTrackingParams());
        base.setPublishPointParams(getPptParams());
        base.setPptAdParams(getPptAdParams());
        // customData is passed without calling buildCustomData, so its nested children are
        // whatever was last written back.
        base.setCustomData(toObjectMap(customData));
        return base;
    }



    @Override
    public String toString() {
        return "NLCastProvider{" +
                "metadata=" + metadata +
                ", customData=" + customData +
                ", data=" + data +
                ", appdata=" + appData +
                ", ppt=" + ppt +
                ", pptAd=" + pptAd +
                ", tracking=" + tracking +
                ", live=" + live +
                ", contentType='" + contentType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.metadata, flags);
        // "-1" marks a null object; readJsonFromParcel turns it back into null.
        dest.writeString(this.customData == null ? "-1" : customData.toString());
        dest.writeString(this.data == null ? "-1" : data.toString());
        dest.writeString(this.appData == null ? "-1" : appData.toString());
        dest.writeString(this.ppt == null ? "-1" : ppt.toString());
        dest.writeString(this.pptAd == null ? "-1" : pptAd.toString());
        dest.writeString(this.tracking == null ? "-1" : tracking.toString());
        // The flag is stored as a byte, and the Parcel constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeString(this.contentType);
    }

    private JSONObject readJsonFromParcel(Parcel in) {
        final String jsonStr = in.readString();
        try {
            // A string that fails to parse also comes back as null.
            return "-1".equals(jsonStr) ? null : new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Required by Parcelable; both methods delegate to the Parcel constructor and plain array
     * creation.
     */
    public static final Creator<NLCastProvider> CREATOR = new Creator<NLCastProvider>() {
        @Override
        public NLCastProvider createFromParcel(Parcel source) {
            return createFromParcelInternal(source);
        }

        @Override
        public NLCastProvider[] newArray(int size) {
            return newArrayInternal(size);
        }

        public NLCastProvider createFromParcelInternal(Parcel source) {
            return new NLCastProvider(source);
        }

        public NLCastProvider[] newArrayInternal(int size) {
            return new NLCastProvider[size];
        }
    };
}
