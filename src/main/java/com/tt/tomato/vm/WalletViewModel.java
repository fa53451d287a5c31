/*
 * Serves wallet screens: paged charge history, charge order creation, and listing of charge
 * methods and supported countries. Each method wraps its arguments in a BaseParam, calls a
 * WalletService from ServiceFactory, and returns that LiveData as is. The class keeps no state
 * between calls.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CountryCodeParam;
import com.tt.tomato.data.http.param.CreateChargeOrderParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.WalletService;
import com.tt.tomato.data.model.ChargeList;
import com.tt.tomato.data.model.ChargeOrderInfo;
import com.tt.tomato.data.model.ChargeRecord;
import com.tt.tomato.data.model.ChargeSupportedCountry;

import java.util.List;

public class WalletViewModel extends ViewModel {
    /**
     * page and pageSize are handed to PageParam unchecked, so any paging rules belong to the
     * server.
     */
    public LiveData<BaseResponse<List<ChargeRecord>>> listChargeRecords(int page, int pageSize) {
        PageParam param = new PageParam(page, pageSize);
        return ServiceFactory.create(WalletService.class)
                .listChargeRecords(new BaseParam<>(param));
    }

    /**
     * Both strings go unchecked into CreateChargeOrderParam, so a null countryCode or chargeId is
     * sent as given.
     */
    public LiveData<BaseResponse<ChargeOrderInfo>> createCharge(String countryCode,
                                                                 String chargeId) {
        CreateChargeOrderParam param = new CreateChargeOrderParam(countryCode, chargeId);
        return ServiceFactory.create(WalletService.class).createCharge(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<ChargeOrderInfo>> createDefaultCharge(String countryCode) {
        // Delegates with a null chargeId, so the two ways of creating an order share one request
        // builder.
        return createCharge(countryCode, null);
    }

    /**
     * Filters methods by country. listChargeMethods sends no country at all.
     */
    public LiveData<BaseResponse<ChargeList>> listChargeMethodsByCountry(String countryCode) {
        // countryCode is wrapped without any null or format check.
        CountryCodeParam param = new CountryCodeParam(countryCode);
        return ServiceFactory.create(WalletService.class)
                .listChargeMethodsByCountry(new BaseParam<>(param));
    }

    /**
     * Sends an empty BaseParam. The body type matches listChargeMethodsByCountry, so both can feed
     * the same observer.
     */
    public LiveData<BaseResponse<ChargeList>> listChargeMethods() {
        return ServiceFactory.create(WalletService.class)
                .listChargeMethods(new BaseParam<>());
    }

    /**
     * Empty request. The reply is a list of ChargeSupportedCountry wrapped in BaseResponse.
     */
    public LiveData<BaseResponse<List<ChargeSupportedCountry>>> listSupportedCountries() {
        return ServiceFactory.create(WalletService.class)
                .listSupportedCountry(new BaseParam<>());
    }
}
