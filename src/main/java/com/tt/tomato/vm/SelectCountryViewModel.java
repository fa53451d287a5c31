/*
 * Loads country lists, section indexes and single countries from CountryRepo on a background pool.
 * Results are published through LiveData with postValue, so callers start a request method and
 * then observe the matching getter. The login list and the full list both post to countriesLive,
 * and both index loads post to sectionIndexLive. With two worker threads, whichever load finishes
 * last is the value observers keep. onCleared stops the pool, so request methods must not be
 * called after the ViewModel is cleared.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.repository.CountryRepo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectCountryViewModel extends ViewModel {

    private CountryRepo countryRepo = new CountryRepo();
    private MutableLiveData<Country> countryLive = new MutableLiveData<>();
    private MutableLiveData<List<Country>> countriesLive = new MutableLiveData<>();
    private MutableLiveData<Map<String, Integer>> sectionIndexLive = new MutableLiveData<>();
    /**
     * Two threads let two loads run at once; any further submissions wait in the queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public MutableLiveData<Map<String, Integer>> getSectionIndexLive() {
        return sectionIndexLive;
    }

    public void requestLoginCountries() {
        executor.submit(this::loadLoginCountries);
    }

    public void setCountryLive(Country country) {
        countryLive.postValue(country);
    }

    public MutableLiveData<Country> getCountryLive() {
        return countryLive;
    }

    private void loadLoginSectionIndexes() {
        List<Country> list = countryRepo.getLoginCountries();
        // Indexes are computed from the same login list that loadLoginCountries would post, so
        // they line up with that list.
        Map<String, Integer> indexMap = countryRepo.getSectionIndexs(list);
        sectionIndexLive.postValue(indexMap);
    }

    private void loadSectionIndexes() {
        List<Country> list = countryRepo.getCountries();
        Map<String, Integer> indexMap = countryRepo.getSectionIndexs(list);
        sectionIndexLive.postValue(indexMap);
    }

    public void requestLoginSectionIndexes() {
        executor.submit(this::loadLoginSectionIndexes);
    }

    public void requestSectionIndexes() {
        executor.submit(this::loadSectionIndexes);
    }

    /**
     * Runs on the caller's thread, unlike the request methods that use the executor.
     */
    public Country getDefaultCountry() {
        return countryRepo.getDefaultCountry();
    }

    public void requestLoginCountry(String code) {
        executor.submit(() -> loadLoginCountry(code));
    }

    private void loadLoginCountry(String code) {
        Country country = countryRepo.getLoginCountry(code);
        // An unknown code does not post null: the repository default is posted instead.
        if (null == country) {
            country = countryRepo.getDefaultCountry();
        }
        countryLive.postValue(country);
    }

    public void requestCountries() {
        executor.submit(this::loadCountries);
    }

    private void loadCountries() {
        List<Country> countries = countryRepo.getCountries();
        countriesLive.postValue(countries);
    }

    public MutableLiveData<List<Country>> getCountriesLive() {
        return countriesLive;
    }

    private void loadLoginCountries() {
        List<Country> countries = countryRepo.getLoginCountries();
        countriesLive.postValue(countries);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdownNow interrupts running loads and drops queued ones; a later submit would throw
        // RejectedExecutionException.
        executor.shutdownNow();
    }
}
