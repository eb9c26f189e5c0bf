/*
 * A vertical control bar with up to four rows, each offering a reverse and a forward playback
 * speed button. The rows are inflated once in init with a default list of forward-only speeds and
 * kept in mHolderList. A PlaybackSpeedConfigurator collects new (reverse, forward) pairs, and its
 * commit rebinds the existing holders to the new pairs in order. Button clicks go through an
 * internal wrapper that first notifies the outside listener, then stores the chosen speed as a
 * signed value (negative for reverse, null when deselected), and finally refreshes every row's
 * selection from that value.
 */
package com.garlavo.media.control.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlavo.media.R;
import com.garlavo.media.control.OnConfigurationChangedListener;
import com.garlavo.media.control.PlayerTextProvider;

import java.util.ArrayList;
import java.util.List;

public class CommonPlaybackSpeedLayout extends CommonControlBar {

    /**
     * Layout weight of each row. With the weight sum set to MAX_ITEM_NUMBER, each row takes a
     * quarter of the height.
     */
    public static final int ITEM_WEIGHT = 1;

    /**
     * Caps how many pairs addSpeed accepts and equals the four default rows built in init. This
     * keeps a committed list no longer than mHolderList, which the commit handler indexes into.
     */
    public static final int MAX_ITEM_NUMBER = 4;

    /**
     * formatValue clamps each configured speed between MIN_SPEED and MAX_SPEED. For example, 20.0
     * becomes 16.0 and -1.0 becomes 0.0.
     */
    private static final double MIN_SPEED = 0;

    private static final double MAX_SPEED = 16;

    private final List<PlaybackSpeedItemHolder> mHolderList = new ArrayList<>();

    /**
     * On commit, all rows are removed and one row is re-added for each configured pair, reusing
     * holders by index. A shorter list therefore shows fewer rows, and holders past its end keep
     * their old data but are not attached.
     */
    private final PlaybackSpeedConfigurator mConfigurator = new PlaybackSpeedConfigurator(new OnConfigurationChangedListener() {
        @Override
        public void onConfigurationChanged() {
            removeAllViews();
            List<Pair<Double, Double>> list = mConfigurator.mSpeedList;
            for (int i = 0; i < list.size(); i++) {
                PlaybackSpeedItemHolder holder = mHolderList.get(i);
                // Passing mCurrentSpeed restores the rebound row's selection to match the current
                // speed.
                holder.setData(list.get(i), mListenerWrapper, mCurrentSpeed);
                addView(holder.mItemView);
            }
        }
    });

    /**
     * The selected speed as a signed value: positive for forward, negative for reverse, null when
     * nothing is selected.
     */
    private Double mCurrentSpeed;

    private OnSpeedBtnClickListener mListener;

    /**
     * Given to every holder in place of the outer listener. The outer listener receives the
     * unsigned value and flags before the signed current speed is updated here.
     */
    private OnSpeedBtnClickListener mListenerWrapper = new OnSpeedBtnClickListener() {
        @Override
        public void onSpeedBtnClick(@Nullable Double value, boolean forward, boolean isEnable) {
            if (mListener != null) {
                mListener.onSpeedBtnClick(value, forward, isEnable);
            }
            if (isEnable) {
                // Example: the reverse button of a row whose value is 0.5 gives -0.5, which a
                // holder's setCurrentSpeed matches against the negated reverse value.
                mCurrentSpeed = forward ? value : -value;
            } else {
                mCurrentSpeed = null;
            }
            // Refreshing every holder deselects the buttons of the other rows, so only the button
            // matching the new speed stays selected.
            refreshHolderSpeed();
        }
    };

    public CommonPlaybackSpeedLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonPlaybackSpeedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setClickable(false);
        setOrientation(LinearLayout.VERTICAL);
        // The weight sum stays at four however many rows are shown, so each visible row keeps a
        // quarter share.
        setWeightSum(MAX_ITEM_NUMBER);
        // Default forward-only speeds shown until a configuration is committed
        List<Pair<Double, Double>> testList = new ArrayList<>();
        // A null first value hides that row's reverse button.
        testList.add(Pair.<Double, Double>create(null, 2.0));
        testList.add(Pair.<Double, Double>create(null, .5));
        testList.add(Pair.<Double, Double>create(null, .25));
        testList.add(Pair.<Double, Double>create(null, .125));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        for (Pair<Double, Double> pair : testList) {
            View itemView = layoutInflater.inflate(R.layout.m_controller_playback_speed_item, this, false);
            LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            itemLayoutParams.weight = ITEM_WEIGHT;
            // Zero height together with a weight lets the LinearLayout divide its height among the
            // rows by weight.
            itemLayoutParams.height = 0;
            itemView.setLayoutParams(itemLayoutParams);
            PlaybackSpeedItemHolder holder = new PlaybackSpeedItemHolder(itemView, context);
            holder.setData(pair, mListenerWrapper, mCurrentSpeed);
            mHolderList.add(holder);
            addView(itemView);
        }
    }

    @NonNull
    public PlaybackSpeedConfigurator getPlaybackSpeedLayoutConfigurator() {
        return mConfigurator;
    }

    public void setOnSpeedBtnClickListener(OnSpeedBtnClickListener listener) {
        mListener = listener;
    }

    public Double getCurrentSpeed() {
        return mCurrentSpeed;
    }

    /**
     * Only updates the buttons and does not call the listener. It uses the same sign convention,
     * so -0.25 selects the reverse button of a row whose reverse value is 0.25.
     */
    public void setCurrentSpeed(Double speed) {
        mCurrentSpeed = speed;
        refreshHolderSpeed();
    }

    private void refreshHolderSpeed() {
        for (PlaybackSpeedItemHolder holder : mHolderList) {
            holder.setCurrentSpeed(mCurrentSpeed);
        }
    }

    /**
     * originVal is the unsigned value of the clicked button, isPositive is true for forward, and
     * selected is the button's new selection state.
     */
    public interface OnSpeedBtnClickListener {
        void onSpeedBtnClick(@Nullable Double originVal, boolean isPositive, boolean selected);
    }

    /**
     * Its calls can be chained, and nothing on screen changes until commit. Pairs accumulate, so
     * call clearSpeed before adding a new set; pairs past the fourth are dropped.
     */
    public static class PlaybackSpeedConfigurator {
        private final List<Pair<Double, Double>> mSpeedList;
        @NonNull
        private final OnConfigurationChangedListener mConfigurationListener;

        private PlaybackSpeedConfigurator(@NonNull OnConfigurationChangedListener configurationListener) {
            mSpeedList = new ArrayList<>();
            this.mConfigurationListener = configurationListener;
        }

        public PlaybackSpeedConfigurator clearSpeed() {
            mSpeedList.clear();
            return this;
        }

        /**
         * Uses the same value for both directions, so the row shows both buttons unless the value
         * is null.
         */
        public PlaybackSpeedConfigurator addSpeed(Double speed) {
            return addSpeed(speed, speed);
        }

        public PlaybackSpeedConfigurator addSpeedList(List<Double> list) {
            for (Double aList : list) {
                addSpeed(aList, aList);
            }
            return this;
        }

        public PlaybackSpeedConfigurator addSpeed(@Nullable Double reverseSpeed,
                @Nullable Double forwardSpeed) {
            // Pairs beyond MAX_ITEM_NUMBER are dropped without any error.
            if (mSpeedList.size() < MAX_ITEM_NUMBER) {
                mSpeedList.add(Pair.create(formatValue(reverseSpeed), formatValue(forwardSpeed)));
            }
            return this;
        }

        @Nullable
        private Double formatValue(@Nullable Double value) {
            // Null passes through unchanged and later hides that direction's button.
            if (value == null) {
                return null;
            } else if (value > MAX_SPEED) {
                value = MAX_SPEED;
            } else if (value < MIN_SPEED) {
                value = MIN_SPEED;
            }
            return value;
        }

        /**
         * Must be called after changing the pairs, because only the listener rebinds the rows.
         */
        public void commit() {
            mConfigurationListener.onConfigurationChanged();
        }
    }

    /**
     * Binds one row. mData holds the (reverse, forward) values, and each panel toggles its own
     * selected state when clicked and reports the new state.
     */
    public static class PlaybackSpeedItemHolder {
        private final View mItemView;

        @NonNull
        private final Context mContext;

        private final View mReversePanel;

        private final TextView mReverseSpeedText;

        private final View mForwardPanel;

        private final TextView mForwardSpeedText;

        private Pair<Double, Double> mData;

        private OnSpeedBtnClickListener mListener;

        public PlaybackSpeedItemHolder(@NonNull View itemView, @NonNull Context context) {
            mItemView = itemView;
            mContext = context;
            mReversePanel = itemView.findViewById(R.id.m_playback_speed_reverse);
            mReverseSpeedText = (TextView) itemView.findViewById(R.id.m_playback_speed_reverse_text);
            mForwardPanel = itemView.findViewById(R.id.m_playback_speed_forward);
            mForwardSpeedText = (TextView) itemView.findViewById(R.id.m_playback_speed_forward_text);

            if (mReversePanel != null) {
                mReversePanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is toggled before the callback so the listener receives the
                        // new state. The wrapper then recomputes selection for all rows, which
                        // also clears the other button of this row.
                        v.setSelected(!v.isSelected());
                        if (mData != null && mListener != null) {
                            mListener.onSpeedBtnClick(mData.first, false, v.isSelected());
                        }
                    }
                });
            }

            if (mForwardPanel != null) {

                mForwardPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                        if (mData != null && mListener != null) {
                            mListener.onSpeedBtnClick(mData.second, true, v.isSelected());
                        }
                    }
                });
            }
        }

        public void setData(@NonNull Pair<Double, Double> data,
                @Nullable OnSpeedBtnClickListener listener, @Nullable Double currentSpeed) {
            mData = data;
            if (mReverseSpeedText != null) {
                // The Double is turned into text by concatenation, so 0.5 shows as "0.5" followed
                // by the suffix. A null value is also turned into text, but its panel is hidden
                // below.
                String text = mData.first + PlayerTextProvider.getString(mContext, "nl.player.playbackspeedsuffix");
                mReverseSpeedText.setText(text);
            }
            if (mForwardSpeedText != null) {
                String text = mData.second + PlayerTextProvider.getString(mContext, "nl.player.playbackspeedsuffix");
                mForwardSpeedText.setText(text);
            }
            if (mReversePanel != null) {
                mReversePanel.setVisibility(mData.first == null ? View.GONE : View.VISIBLE);
            }
            if (mForwardPanel != null) {
                mForwardPanel.setVisibility(mData.second == null ? View.GONE : View.VISIBLE);
            }
            setListener(listener);
            // setCurrentSpeed reads mData, so on a holder it must only run after setData.
            setCurrentSpeed(currentSpeed);
        }

        public void setListener(OnSpeedBtnClickListener listener) {
            mListener = listener;
        }

        public void setCurrentSpeed(@Nullable Double speed) {
            // The forward value is compared directly. The reverse value is compared after
            // negation, so speed -2.0 matches a reverse value of 2.0.
            if (speed != null && speed.equals(mData.second)) {
                if (mForwardPanel != null) {
                    mForwardPanel.setSelected(true);
                }
                if (mReversePanel != null) {
                    mReversePanel.setSelected(false);
                }
            } else if (speed != null && mData.first != null && speed.equals(-mData.first)) {
                if (mForwardPanel != null) {
                    mForwardPanel.setSelected(false);
                }
                if (mReversePanel != null) {
                    mReversePanel.setSelected(true);
                }
            } else {
                if (mForwardPanel != null) {
                    mForwardPanel.setSelected(false);
                }
                if (mReversePanel != null) {
                    mReversePanel.setSelected(false);
                }
            }
        }
    }
}
