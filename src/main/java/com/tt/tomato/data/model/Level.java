/*
 * Carries experience and level numbers that Gson fills from the JSON keys currentExp,
 * currentLevel, currentLevelExp, nextLevel and nextLevelExp; each getter or setter reads or writes
 * one int field, with no check and no derived value.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class Level {

    /**
     * All five are plain ints, so a key missing from the JSON leaves its field at 0, and no range
     * or order between the values is enforced here.
     */
    @SerializedName("currentExp")
    private int mCurrentExp;
    @SerializedName("currentLevel")
    private int mCurrentLevel;
    @SerializedName("currentLevelExp")
    private int mCurrentLevelExp;
    @SerializedName("nextLevel")
    private int mNextLevel;
    @SerializedName("nextLevelExp")
    private int mNextLevelExp;

    public int getCurrentExp() {
        return mCurrentExp;
    }

    public int getCurrentLevel() {
        return mCurrentLevel;
    }

    public int getCurrentLevelExp() {
        return mCurrentLevelExp;
    }

    public int getNextLevel() {
        return mNextLevel;
    }

    public int getNextLevelExp() {
        return mNextLevelExp;
    }

    public void setCurrentExp(int currentExp) {
        mCurrentExp = currentExp;
    }

    public void setCurrentLevel(int currentLevel) {
        mCurrentLevel = currentLevel;
    }

    public void setCurrentLevelExp(int currentLevelExp) {
        mCurrentLevelExp = currentLevelExp;
    }

    public void setNextLevel(int nextLevel) {
        mNextLevel = nextLevel;
    }

    public void setNextLevelExp(int nextLevelExp) {
        mNextLevelExp = nextLevelExp;
    }
}
