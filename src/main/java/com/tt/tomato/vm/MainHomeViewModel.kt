package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tt.tomato.data.model.Anchor
import com.tt.tomato.util.livedata.SingleLiveData

class MainHomeViewModel : ViewModel() {

    private val postToRoomUpdate = SingleLiveData<Boolean>()
    // Asks the hot page to open the tab category dialog.
    val showTabCategoryDialog = SingleLiveData<Boolean>()
    val homeRoomUpdate: LiveData<Boolean> = postToRoomUpdate
    
    private val _anchorList = MutableLiveData<List<Anchor>>()
    private val anchorList: LiveData<List<Anchor>> = _anchorList


    /**
     * Selecting the hot tab opens its category dialog. Call from the main thread.
     */
    fun triggerUpdate() {
        showTabCategoryDialog.value = true
    }

    /**
     * Assigns value rather than posting it, so call this from the main thread.
     */
    fun setInvitationSuccess() {
        postToRoomUpdate.value = true
    }
}
