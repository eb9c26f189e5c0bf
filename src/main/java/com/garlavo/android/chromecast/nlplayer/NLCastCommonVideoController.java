/*
 * Extends the common video controller so that playback, closed captions, subtitles and audio
 * tracks are routed to a Chromecast receiver whenever a cast manager exists, is connected and
 * casting is enabled for this view. Otherwise each overridden method falls through to the local
 * superclass behaviour. Receiver track lists are rebuilt by updateRemoteData when the view
 * attaches, when the remote client reports status or metadata changes, and in onPrepared. Callers
 * then read them through the getters and change them through switchSubtitle and switchAudioStream.
 * A connection listener registered in onAttachedToWindow adds or removes the remote callback as
 * the cast session comes and goes. The chosen subtitle id is saved in shared preferences and
 * restored on the next prepare.
 */
package com.garlavo.android.chromecast.nlplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.NLCastManager;
import com.garlavo.android.chromecast.R;
import com.garlavo.android.chromecast.interfaces.OnCastConnectionChangeListener;
import com.garlavo.android.chromecast.interfaces.OnPlayNowListener;
import com.garlavo.android.chromecast.provider.NLCastMediaTrack;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.android.chromecast.ui.player.widget.CastControllerConnectionView;
import com.garlavo.android.chromecast.ui.widget.NLMediaRouteButton;
import com.garlavo.android.chromecast.utils.CastUtil;
import com.garlavo.media.control.MediaConfigurator;
import com.garlavo.media.control.MediaConnection;
import com.garlavo.media.control.MediaRequest;
import com.garlavo.media.control.impl.CommonVideoController;
import com.garlavo.media.core.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Custom Common VideoController for chromecast with some control changed.
 */
public class NLCastCommonVideoController extends CommonVideoController
{

    /**
     * Role values listed here are generic descriptions, so trackLabel does not use them as labels
     * and falls back to the track language instead.
     */
    private static final Set<String> trackRoles = new HashSet<>(Arrays.asList("caption", "subtitle", "main", "alternate", "supplementary", "commentary", "dub"));

    /**
     * Two-letter language codes known to Locale, used to tell whether a track role is itself a
     * language code that can be turned into a display name.
     */
    private static final Set<String> isoLanguages = new HashSet<>(Arrays.asList(Locale.getISOLanguages()));

    private CastControllerConnectionView connectionView;

    private ViewGroup castButtonPanel;

    private NLMediaRouteButton castButton;

    /**
     * True only when the caller allows casting and the cast manager exists and reports itself
     * enabled; every remote branch in this class checks it.
     */
    private boolean chromecastEnabled;

    //save user set connection.
    private MediaConnection requestedConnection;

    /**
     * Defaults to white when no cast manager exists; it is read only when addCastButton first
     * creates the button, so later changes do not recolour an existing button.
     */
    @ColorInt
    private int castBtnColor;

    /**
     * Holds the caller's last setKeepControlBar value so open can pass it to the superclass again
     * before a cast playback starts.
     */
    private boolean keepControlBar;

    private final NLCastManager castManager;

    /**
     * Parallel to subtitleTracks: entry i describes track i, because updateRemoteData adds to both
     * lists together and skips null tracks in both.
     */
    private List<DataType.IdLanguage> subtitleLanguages;

    private List<NLCastMediaTrack> subtitleTracks;

    private DataType.IdLanguage currentSubtitle;

    private List<DataType.IdLanguage> audioLanguages;

    /**
     * Parallel to audioLanguages in the same way, so findAudioTrack can map a language to its
     * track by index.
     */
    private List<NLCastMediaTrack> audioTracks;

    private DataType.IdLanguage currentAudio;

    private final OnCastConnectionChangeListener connectionChangeListener = new OnCastConnectionChangeListener()
    {
        @Override
        public void onConnectionChange(boolean isConnected)
        {
            // Without a remote media client there is nothing to register on, so connection changes
            // are ignored.
            if (castManager == null || castManager.getRemoteMediaClient() == null)
            {
                return;
            }
            if (isConnected)
            {
                registerCastCallback();
            }
            else
            {
                unregisterCastCallback();
            }
        }
    };

    private final RemoteMediaClient.Callback remoteCallback = new RemoteMediaClient.Callback()
    {
        @Override
        public void onMetadataUpdated()
        {
            // Each receiver status or metadata change rebuilds the local audio and subtitle lists
            // so the getters reflect the receiver.
            super.onMetadataUpdated();
            updateRemoteData();
        }

        @Override
        public void onStatusUpdated()
        {
            super.onStatusUpdated();
            updateRemoteData();
        }
    };

    public NLCastCommonVideoController(Context context)
    {
        super(context);
        // All three constructors fetch the manager once and derive the enabled flag and button
        // colour from it; a null manager leaves casting disabled.
        castManager = NLCast.getManager();
        chromecastEnabled = castManager != null && castManager.isEnable();
        castBtnColor = castManager == null ? Color.WHITE : castManager.getCastButtonColor();
    }

    public NLCastCommonVideoController(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        castManager = NLCast.getManager();
        chromecastEnabled = castManager != null && castManager.isEnable();
        castBtnColor = castManager == null ? Color.WHITE : castManager.getCastButtonColor();
    }

    public NLCastCommonVideoController(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        castManager = NLCast.getManager();
        chromecastEnabled = castManager != null && castManager.isEnable();
        castBtnColor = castManager == null ? Color.WHITE : castManager.getCastButtonColor();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Both views are looked up after inflation; the button can only be added once its panel
        // exists, which is why addCastButton is called here and not in the constructors.
        connectionView = (CastControllerConnectionView) findViewById(R.id.m_connection_panel);
        castButtonPanel = (ViewGroup) findViewById(R.id.m_controller_cast_btn_panel);
        addCastButton();
    }

    /**
     * @return true if chromecast enabled.
     */
    public boolean isEnabledChromecast()
    {
        return chromecastEnabled;
    }

    /**
     * Enable chromecast or not.
     *
     * @param enable true or false
     */
    public void setEnabledChromecast(boolean enable)
    {
        // Casting becomes enabled only if the manager also allows it, so passing true has no
        // effect when the manager is missing or disabled.
        chromecastEnabled = enable && castManager != null && castManager.isEnable();
        if (connectionView != null)
        {
            connectionView.setEnabledChromecast(chromecastEnabled);
        }
        if (chromecastEnabled)
        {
            addCastButton();
            // Re-enabling restores the connection the caller last set, which was kept in
            // requestedConnection while casting was off.
            if (getMediaConnection() != requestedConnection)
            {
                applyMediaConnection(requestedConnection);
            }
        }
        else
        {
            removeCastButton();
            // Disabling drops the active connection but keeps requestedConnection, so a later
            // enable can reapply it.
            if (getMediaConnection() != null)
            {
                applyMediaConnection((MediaConnection) null);
            }
        }
    }

    public int getCastBtnColor()
    {
        return castBtnColor;
    }

    public void setCastBtnColor(@ColorInt int castBtnColor)
    {
        this.castBtnColor = castBtnColor;
    }

    /**
     * Add cast button to controller layout.
     */
    protected void addCastButton()
    {
        if (castManager == null || castButtonPanel == null || !chromecastEnabled)
        {
            return;
        }
        // Creates the button at most once; a second call while the button exists leaves it in
        // place.
        if (castButton == null)
        {
            castButton = castManager.addMediaRouterButton(getContext(), castButtonPanel, castBtnColor);
        }
    }

    /**
     * Remove cast button from controller layout.
     */
    protected void removeCastButton()
    {
        if (castButton != null)
        {
            // castButton is only set by addCastButton after it has checked that castButtonPanel is
            // non-null, so the panel is present here.
            castButtonPanel.removeView(castButton);
            castButton = null;
        }
    }

    /**
     * Set MediaConnection to set media controllable.
     * A non-null connection is only applied if chromecast enabled.
     *
     * @param connection the media connection
     */
    @Override
    public void setMediaConnection(MediaConnection connection)
    {
        // The request is stored even when it cannot be applied yet, so setEnabledChromecast(true)
        // can apply it later.
        requestedConnection = connection;
        applyMediaConnection(connection);
    }

    private void applyMediaConnection(MediaConnection connection)
    {
        MediaConnection current = getMediaConnection();
        // A previous cast connection is destroyed before anything is replaced, including when the
        // new value is the same object.
        if (current != null && current instanceof NLCastMediaConnection)
        {
            ((NLCastMediaConnection) current).destroy();
        }

        // Clearing is always passed to the superclass, while a non-null connection reaches it only
        // when casting is enabled.
        if (connection == null)
        {
            super.setMediaConnection(connection);
        }
        else if (chromecastEnabled)
        {
            super.setMediaConnection(connection);
        }
    }

    /**
     * Override to support cast video
     *
     * @param request the request; it may be modified to support playback for NLCast.
     */
    @Override
    public void openMedia(final MediaRequest request) throws NullPointerException
    {
        // A null request skips all cast handling and is passed straight to open, which hands it to
        // the superclass.
        if (request == null)
        {
            open(request);
            return;
        }
        // The enableChromecast parameter may be a Boolean or a String such as "true"; any other
        // type leaves the current setting unchanged.
        Object obj = request.getParam("enableChromecast");
        if (obj != null)
        {
            if (obj instanceof Boolean)
            {
                setEnabledChromecast((boolean) obj);
            }
            else if (obj instanceof String)
            {
                setEnabledChromecast(Boolean.parseBoolean((String) obj));
            }
        }

        //if remote, provide castable stream.
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            // Casting needs some data source, so an empty one is given the fixed value
            // "NLChromecast".
            if (TextUtils.isEmpty(request.getDataSource()))
            {
                request.setDataSource("NLChromecast");
            }
            NLCastProvider provider = (NLCastProvider) request.getParam(NLCastProvider.KEY);
            // forcePlay is parsed the same way as enableChromecast and defaults to false when
            // absent or of another type.
            obj = request.getParam("forcePlay");
            boolean forcePlay = false;
            if (obj != null)
            {
                if (obj instanceof Boolean)
                {
                    forcePlay = (boolean) obj;
                }
                else if (obj instanceof String)
                {
                    forcePlay = Boolean.parseBoolean((String) obj);
                }
            }
            MediaConfigurator configurator = getConfigurator();
            if (provider != null)
            {
                if (castManager.getCastConfiguration() != null && castManager.isEnableCaptionsPreference() && configurator != null)
                {
                    // The CC608 flag is set only when captions are enabled in the cast
                    // preferences; a default closed caption status of 1 turns it on, any other
                    // value turns it off.
                    provider.setCc608(configurator.getDefaultClosedCaption() == 1);
                }
                if (connectionView != null)
                {
                    // The connection view takes over and the request is opened only when it calls
                    // onPlay; returning here keeps the request from also being opened directly
                    // below.
                    connectionView.cast(provider, forcePlay, new OnPlayNowListener()
                    {
                        @Override
                        public boolean onPlay()
                        {
                            open(request);
                            return true;
                        }
                    });
                    return;
                }
            }
        }
        // Reached when not casting, when no provider is attached, or when there is no connection
        // view.
        open(request);
    }

    @Override
    public void setKeepControlBar(boolean keepControlBar)
    {
        this.keepControlBar = keepControlBar;
        super.setKeepControlBar(keepControlBar);
    }

    protected void open(MediaRequest request) throws NullPointerException
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            // Passes the stored keepControlBar value to the superclass again before cast playback
            // opens.
            setKeepControlBar(keepControlBar);
        }
        super.openMedia(request);
    }

    @Override
    protected void onClosedCaptionDetected(int status)
    {
        super.onClosedCaptionDetected(status);
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            // A null CC608 setting from the manager means no stored choice, so captions are left
            // as detected.
            Boolean enableCC608 = castManager.isEnableCC608();
            if (enableCC608 != null)
            {
                switchClosedCaption(enableCC608 ? 1 : 0);
            }
        }
    }

    @Override
    protected void onPrepared()
    {
        super.onPrepared();
        // Read before the branch because both paths use it; 0 stands for subtitles off.
        int subtitleId = getLastSubtitleId();
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            showControlBar();
            Boolean enableCC608 = castManager.isEnableCC608();
            if (enableCC608 != null)
            {
                switchClosedCaption(enableCC608 ? 1 : 0);
            }
            // Refreshes receiver tracks first so the audio and subtitle callbacks below use the
            // receiver's lists; -1 is replaced in onAudioStreamLoaded by the current audio id.
            updateRemoteData();

            onAudioStreamLoaded(audioLanguages, -1);

            // A saved id overrides the receiver's enabled subtitle; for example a stored hash of
            // "en" selects the English track if the receiver offers one.
            if (subtitleId != 0 && subtitleLanguages != null)
            {
                for (DataType.IdLanguage subtitle : subtitleLanguages)
                {
                    if (subtitleId == subtitle.id)
                    {
                        currentSubtitle = subtitle;
                        break;
                    }
                }
            }
            if (currentSubtitle == null)
            {
                // With no match and no enabled receiver track, a synthetic Off entry with id 0 is
                // used so switchSubtitle always gets a language.
                currentSubtitle = new DataType.IdLanguage(0, "Off", "Off");
            }
            onSubtitleLoaded(subtitleLanguages, currentSubtitle.id);
            switchSubtitle(currentSubtitle);
        }
        else
        {
            if (subtitleId == 0)
            {
                // Locally only an explicit saved Off is applied; any other saved id is left to the
                // superclass's own subtitle handling.
                switchSubtitle(new DataType.IdLanguage(0, "Off", "Off"));
            }
        }
    }

    @Override
    public void switchClosedCaption(final int status)
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            final boolean enable = status == 1;
            // The UI switches at once and the callback later confirms or reverts it; for status 1
            // a failed result calls the superclass with 0, a success calls it with 1 again.
            super.switchClosedCaption(status);
            castManager.setEnableCC608(enable, new ResultCallback()
            {
                @Override
                public void onResult(@NonNull Result result)
                {
                    onStatusResult((Status) result);
                }

                public void onStatusResult(@NonNull Status castStatus)
                {
                    // A null or failed result counts as failure, so the local caption state is
                    // flipped back to its value before the request.
                    if (castStatus == null || !castStatus.isSuccess())
                    {
                        NLCastCommonVideoController.super.switchClosedCaption(status == 1 ? 0 : 1);
                    }
                    else
                    {
                        NLCastCommonVideoController.super.switchClosedCaption(status);
                    }
                }
            });
        }
        else
        {
            super.switchClosedCaption(status);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (castManager != null && chromecastEnabled)
        {
            // The listener keeps the remote callback registered only while connected; if a session
            // is already up, the callback is added immediately because no connect event will
            // follow.
            castManager.addConnectionChangeListener(connectionChangeListener);
            if (castManager.isConnected())
            {
                registerCastCallback();
            }
            updateRemoteData();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        setOnRequestRestartListener(null);
        // This clears requestedConnection as well, so a detached view does not reapply its old
        // connection when reattached.
        setMediaConnection(null);
        if (castManager != null)
        {
            castManager.removeConnectionChangeListener(connectionChangeListener);
        }
        unregisterCastCallback();
    }

    @Override
    protected void onSubtitleLoaded(List<DataType.IdLanguage> subtitleLanguages, int defaultSubtitleId)
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            // While casting, the arguments from local playback are replaced by the receiver's list
            // and current subtitle, with 0 when none is selected.
            subtitleLanguages = this.subtitleLanguages;
            defaultSubtitleId = currentSubtitle == null ? 0 : currentSubtitle.id;
        }
        super.onSubtitleLoaded(subtitleLanguages, defaultSubtitleId);
    }

    @Override
    public void switchSubtitle(DataType.IdLanguage language)
    {
        // The receiver is told to switch only during playback; the chosen subtitle is still passed
        // to the superclass and saved either way.
        if (castManager != null && castManager.isConnected() && chromecastEnabled && isInPlaybackState())
        {
            currentSubtitle = language;
            NLCastMediaTrack track = findAudioTrack(language, subtitleLanguages, subtitleTracks);
            castManager.setSubtitle(track);
        }
        super.switchSubtitle(language);
        if (language != null)
        {
            // Saved for both local and cast playback, so onPrepared restores the same subtitle
            // next time.
            saveSubtitleId(language.id);
        }
    }

    @Override
    public DataType.IdLanguage getCurrentSubtitle()
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            return currentSubtitle;
        }
        return super.getCurrentSubtitle();
    }

    @Override
    public List<DataType.IdLanguage> getSubtitles()
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            return subtitleLanguages;
        }
        return super.getSubtitles();
    }

    @Override
    protected void onAudioStreamLoaded(List<DataType.IdLanguage> languages, int defaultLanguageId)
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            languages = this.audioLanguages;
            // While casting, -1 is used as the default id when the receiver has no enabled audio
            // track.
            defaultLanguageId = currentAudio == null ? -1 : currentAudio.id;
        }
        super.onAudioStreamLoaded(languages, defaultLanguageId);
    }

    @Override
    public boolean isMultiAudioStreams()
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            // Counts receiver tracks: one or none means there is nothing to choose between.
            return audioLanguages != null && audioLanguages.size() > 1;
        }
        return super.isMultiAudioStreams();
    }

    @Override
    public void switchAudioStream(DataType.IdLanguage language)
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            currentAudio = language;
            // A language with no matching track yields null, which is passed to setAudio
            // unchanged.
            NLCastMediaTrack track = findAudioTrack(language, audioLanguages, audioTracks);
            castManager.setAudio(track);
        }
        super.switchAudioStream(language);
    }

    /**
     * Finds the index of the language with the same id in languages and returns the track at that
     * index in tracks, or null when any input is null or empty, no id matches, or the index is
     * beyond tracks.
     */
    private NLCastMediaTrack findAudioTrack(DataType.IdLanguage language, List<DataType.IdLanguage> languages, List<NLCastMediaTrack> tracks)
    {
        if (language == null || languages == null || languages.isEmpty())
        {
            return null;
        }
        if (tracks == null || tracks.isEmpty())
        {
            return null;
        }
        for (int i = 0; i < languages.size(); i++)
        {
            if (language.id == languages.get(i).id)
            {
                return i < tracks.size() ? tracks.get(i) : null;
            }
        }
        return null;
    }

    @Override
    public DataType.IdLanguage getCurrentAudioStream()
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            return currentAudio;
        }
        return super.getCurrentAudioStream();
    }

    @Override
    public List<DataType.IdLanguage> getAudioStreams()
    {
        if (castManager != null && castManager.isConnected() && chromecastEnabled)
        {
            return audioLanguages;
        }
        return super.getAudioStreams();
    }

    protected void updateRemoteData()
    {
        if (castManager == null || !chromecastEnabled)
        {
            return;
        }
        // Each list is rebuilt from scratch; when several receiver tracks report enabled, the last
        // one in the list becomes current.
        List<NLCastMediaTrack> tracks = castManager.getAudios();
        if (tracks != null && tracks.size() > 0)
        {
            audioTracks = new ArrayList<>(tracks.size());
            audioLanguages = new ArrayList<>(tracks.size());
            currentAudio = null;
            for (int i = 0; i < tracks.size(); i++)
            {
                NLCastMediaTrack track = tracks.get(i);
                if (track != null)
                {
                    DataType.IdLanguage language = new DataType.IdLanguage(trackId(track), track.getLanguage(), trackLabel(track));
                    audioLanguages.add(language);
                    audioTracks.add(track);
                    if (track.isEnabled())
                    {
                        currentAudio = language;
                    }
                }
            }
        }
        else
        {
            // A null or empty track list clears both lists, leaving currentAudio as it was.
            audioLanguages = null;
            audioTracks = null;
        }
        tracks = castManager.getSubtitles();
        if (tracks != null && tracks.size() > 0)
        {
            subtitleTracks = new ArrayList<>(tracks.size());
            subtitleLanguages = new ArrayList<>(tracks.size());
            currentSubtitle = null;
            for (int i = 0; i < tracks.size(); i++)
            {
                NLCastMediaTrack track = tracks.get(i);
                if (track != null)
                {
                    DataType.IdLanguage language = new DataType.IdLanguage(trackId(track), track.getLanguage(), trackLabel(track));
                    subtitleLanguages.add(language);
                    subtitleTracks.add(track);
                    if (track.isEnabled())
                    {
                        currentSubtitle = language;
                    }
                }
            }
        }
        else
        {
            subtitleLanguages = null;
            subtitleTracks = null;
        }
    }

    private int trackId(NLCastMediaTrack track)
    {
        if (track == null)
        {
            return -1;
        }
        // Tracks with a language share the hash of that code, so two "en" tracks get the same id;
        // without a language the hash covers name, role and language, where a null value is
        // concatenated as the text "null".
        return TextUtils.isEmpty(track.getLanguage())
                ? (track.getName() + track.getRole() + track.getLanguage()).hashCode()
                : track.getLanguage().hashCode();
    }

    private String trackLabel(NLCastMediaTrack track)
    {
        if (track == null)
        {
            return null;
        }
        String name = track.getName();
        if (!TextUtils.isEmpty(name))
        {
            // a name that is not a number is used as the label
            if (CastUtil.parseInt(name, -6000) == -6000)
            {
                return name;
            }
        }
        String role = track.getRole();
        if (!TextUtils.isEmpty(role) && !trackRoles.contains(role))
        {
            // A role that is not a generic kind is used as the label; if it is also an ISO code,
            // such as "de", it becomes its US English display name, "German".
            return isoLanguages.contains(role) ? new Locale(role).getDisplayLanguage(Locale.US) : role;
        }
        else
        {
            // A generic role, such as "commentary", falls back to the track language's display
            // name, for example "French" for "fr"; a null language is treated as an empty code.
            return new Locale(track.getLanguage() == null ? "" : track.getLanguage()).getDisplayLanguage(Locale.US);
        }
    }

    private void registerCastCallback()
    {
        if (castManager != null)
        {
            castManager.addCallback(remoteCallback);
        }
    }

    private void unregisterCastCallback()
    {
        if (castManager != null)
        {
            castManager.removeCallback(remoteCallback);
        }
    }

    private int getLastSubtitleId()
    {
        if (getContext() == null)
        {
            return 0;
        }
        SharedPreferences sp = getContext().getSharedPreferences("NL_CAST_PLAYER_SHARE", Context.MODE_PRIVATE);
        // Returns 0 when nothing was stored, which onPrepared treats as subtitles off.
        return sp.getInt("subtitle", 0);
    }

    private void saveSubtitleId(int id)
    {
        if (getContext() == null)
        {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences("NL_CAST_PLAYER_SHARE", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved id is on disk before this method returns.
        sp.edit().putInt("subtitle", id).commit();
    }
}
