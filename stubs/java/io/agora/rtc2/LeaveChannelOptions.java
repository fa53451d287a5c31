// Stand-in for Agora RTC's LeaveChannelOptions.
package io.agora.rtc2;

public class LeaveChannelOptions {
    public boolean stopAudioMixing = true;
    public boolean stopAllEffect = true;
    public boolean stopMicrophoneRecording = true;
}
