/*
 * Declares a view that holds seek bar markers: a factory to build them, plus replacing, adding,
 * removing and clearing marks.
 */
package com.garlavo.media.control.impl;

import com.garlavo.media.control.assist.NLPlayerSeekBarMarker;

import java.util.List;

public interface IMarkView {

    void setMarkFactory(CommonMarkerSeekBar.MarkFactory factory);

    void setMarkList(List<NLPlayerSeekBarMarker> markList);

    void addMark(NLPlayerSeekBarMarker mark);

    void removeMark(NLPlayerSeekBarMarker mark);

    void clearMarkList();

}
