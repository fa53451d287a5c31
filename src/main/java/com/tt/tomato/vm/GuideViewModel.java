/*
 * Exposes a GuideRepo flag for the live-slide guide: one method marks the guide read, the other
 * reads the flag back.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.repository.GuideRepo;

public class GuideViewModel extends ViewModel {
    private GuideRepo guideRepo = new GuideRepo();

    public void markLiveSlideGuideRead() {
        guideRepo.readGuideOfLiveSlide();
    }

    public boolean isLiveSlideGuideRead() {
        return guideRepo.hadReadGuideOfLiveSlide();
    }
}
