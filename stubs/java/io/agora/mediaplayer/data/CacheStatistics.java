// Stand-in for Agora media player's CacheStatistics (passed to observers; this stand-in sends none).
package io.agora.mediaplayer.data;

public class CacheStatistics {
}
