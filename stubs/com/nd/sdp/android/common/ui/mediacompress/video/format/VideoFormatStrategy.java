// Stand-in for the maker's media-compress library: the output format Loki is asked to use.
package com.nd.sdp.android.common.ui.mediacompress.video.format;

public class VideoFormatStrategy {
}
