/*
 * Loads the beauty filter list once from BeautyRepo, caches it, and publishes it through LiveData:
 * the full list, the first four entries, and the current selection. loadBeauties has to run before
 * publishBeauties or applyBeautyLevels, because both read the cached list. applyBeautyLevels
 * writes preset intensities into that same cached list, saves it, and republishes every view of
 * it.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.repository.BeautyRepo;
import com.tt.tomato.filter.Beauty;

import java.util.List;

public class BeautyViewModel extends ViewModel
{

    private MutableLiveData<Boolean> updatedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> busyLive = new MutableLiveData<>();
    private MutableLiveData<List<Beauty>> beautyListLive = new MutableLiveData<>();
    private MutableLiveData<List<Beauty>> topBeautiesLive = new MutableLiveData<>();
    private MutableLiveData<Beauty> selectedBeautyLive = new MutableLiveData<>();
    private BeautyRepo repo;
    /**
     * Cached list shared by all methods; it stays null until loadBeauties runs.
     */
    private List<Beauty> beauties;

    public BeautyViewModel()
    {
        repo = new BeautyRepo();
    }

    public void loadBeauties()
    {
        if (beauties == null)
        {
            // Loaded only on the first call; later calls reuse the same list, so intensity changes
            // made in applyBeautyLevels are kept.
            beauties = repo.loadAll();
        }

        // subList returns a view backed by the cached list, and it throws
        // IndexOutOfBoundsException when the repo returns fewer than four items.
        topBeautiesLive.postValue(beauties.subList(0, 4));
    }

    public void markBusy()
    {
        busyLive.postValue(true);
    }

    public void markIdle()
    {
        busyLive.postValue(false);
    }

    public MutableLiveData<Boolean> getBusyLive()
    {
        return busyLive;
    }

    public MutableLiveData<List<Beauty>> getTopBeautiesLive()
    {
        return topBeautiesLive;
    }

    public MutableLiveData<List<Beauty>> getBeautyListLive()
    {
        return beautyListLive;
    }

    public void publishBeauties()
    {
        // Posts null if loadBeauties has not run yet.
        beautyListLive.postValue(beauties);
    }

    public void selectBeauty(Beauty beauty)
    {
        // The selection is published first and then saved through the repo.
        selectedBeautyLive.postValue(beauty);
        repo.update(beauty);
    }

    public MutableLiveData<Boolean> getUpdatedLive()
    {
        return updatedLive;
    }

    public MutableLiveData<Beauty> getSelectedBeautyLive()
    {
        return selectedBeautyLive;
    }

    public void applyBeautyLevels()
    {

        // Throws NullPointerException if loadBeauties has not run; entries whose key matches none
        // of the branches keep their current intensity.
        for (Beauty bty : beauties)
        {
            String key = bty.getFeatureKey();
            if ("beauty_teeth".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("enlarge_eyes".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("bright_eyes".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("red".equals(key))
            {
                bty.setIntensity(0.5f);
            } else if ("color".equals(key))
            {
                bty.setIntensity(0.75f);
            } else if ("blur".equals(key))
            {
                bty.setIntensity(0.75f);
            } else if ("mouth_shape".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("thin_nose".equals(key))
            {
                bty.setIntensity(0.1f);
            } else if ("forehead".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("chin".equals(key))
            {
                bty.setIntensity(0f);
            } else if ("cheek_thin".equals(key))
            {
                bty.setIntensity(0.3f);
            } else if ("cheek_narrow".equals(key))
            {
                bty.setIntensity(0.0f);
            } else if ("cheek_small".equals(key))
            {
                bty.setIntensity(0f);
            } else if ("cheek_v".equals(key))
            {
                bty.setIntensity(0f);
            }
        }

        // The whole list is saved and then republished; the updated flag, the full list and the
        // top four are posted in that order.
        repo.update(beauties);
        updatedLive.postValue(true);
        beautyListLive.postValue(beauties);
        topBeautiesLive.postValue(beauties.subList(0, 4));
    }
}
