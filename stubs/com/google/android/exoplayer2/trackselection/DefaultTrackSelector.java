// Stand-in for ExoPlayer 2.9's DefaultTrackSelector (no registry serves it): keeps the parameters
// (tunnelling audio session id).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;

public class DefaultTrackSelector extends TrackSelector {

    private Parameters parameters = new Parameters(C.AUDIO_SESSION_ID_UNSET_VALUE);

    /**
     * The adaptive selection factory is ignored here, while ExoPlayer's selector uses it to build
     * its track selections.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
        // ExoPlayer invalidates current selections when parameters change; this stub only stores
        // them.
        this.parameters = parameters;
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    public static final class Parameters {
        public final int tunnelingAudioSessionId;

        Parameters(int tunnelingAudioSessionId) {
            this.tunnelingAudioSessionId = tunnelingAudioSessionId;
        }
    }

    public static final class ParametersBuilder {
        private int tunnelingAudioSessionId = C.AUDIO_SESSION_ID_UNSET_VALUE;

        public ParametersBuilder() {
        }

        public ParametersBuilder setTunnelingAudioSessionId(int tunnelingAudioSessionId) {
            this.tunnelingAudioSessionId = tunnelingAudioSessionId;
            return this;
        }

        public Parameters build() {
            return new Parameters(tunnelingAudioSessionId);
        }
    }
}
