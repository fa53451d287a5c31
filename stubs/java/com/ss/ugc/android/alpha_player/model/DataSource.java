// Stand-in for AlphaPlayer's DataSource: the folder and the portrait and landscape file names of a video.
package com.ss.ugc.android.alpha_player.model;

import java.io.File;

public class DataSource {
    public String baseDir;
    public String portPath;
    public String landPath;
    public ScaleType portScaleType;
    public ScaleType landScaleType;
    public boolean isLooping;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        return this;
    }

    public DataSource setPortraitPath(String portraitPath, int portraitScaleType) {
        portPath = portraitPath;
        portScaleType = ScaleType.Companion.convertFrom(portraitScaleType);
        return this;
    }

    public DataSource setLandscapePath(String landscapePath, int landscapeScaleType) {
        landPath = landscapePath;
        landScaleType = ScaleType.Companion.convertFrom(landscapeScaleType);
        return this;
    }

    public DataSource setLooping(boolean looping) {
        isLooping = looping;
        return this;
    }

    public boolean isValid() {
        return baseDir != null && !baseDir.isEmpty() && portPath != null && !portPath.isEmpty()
                && landPath != null && !landPath.isEmpty() && portScaleType != null && landScaleType != null;
    }
}
