/*
 * Collects an anchor application one field per screen, in the fixed order NAME, GENDER, BIRTHDAY,
 * COUNTRY, NUMBER, EMAIL, MYSELF, and reuses a single activity for every step. The current step
 * and the AnchorApplyInfo being filled live in the companion, which start() sets and initExtras
 * can restore from saved state. Each Next tap goes through advanceStep, which posts that step's
 * value to the shared AnchorApplyViewModel, moves to the next step and redraws through updateTitle
 * and refreshCurrentStep. The country step shows a list from SelectCountryViewModel that is
 * filtered locally, while the phone step gets its area code from SelectCountryActivity through an
 * activity result. initViews uses mCountryAdapter, which only initExtras creates, so initExtras
 * must run first.
 */
package com.tt.tomato.ui.anchor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tt.tomato.R
import com.tt.tomato.data.model.AnchorApplyInfo
import com.tt.tomato.data.model.Country
import com.tt.tomato.data.model.Gender
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.anchor.AnchorInfoType
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.login.activity.SelectCountryActivity
import com.tt.tomato.ui.login.adapter.SelectCountryAdapter
import com.tt.tomato.ui.widget.SideBar
import com.tt.tomato.ui.widget.pickerview.builder.TimePickerBuilder
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.TextInputHelper
import com.tt.tomato.util.shareViewModels
import com.tt.tomato.vm.AnchorApplyViewModel
import com.tt.tomato.vm.SelectCountryViewModel
import java.util.ArrayList
import java.util.Calendar

class AnchorRegisterActivity : BaseActivity() {
    private val tvTitle by bindView<AppCompatTextView>(R.id.anchor_title)
    private val tvNext by bindView<AppCompatTextView>(R.id.anchor_next)
    private val anchorName by bindView<FrameLayout>(R.id.anchor_name)
    private val etName by bindView<AppCompatEditText>(R.id.et_name)
    private val anchorGender by bindView<ConstraintLayout>(R.id.anchor_gender)
    private val ivMale by bindView<AppCompatImageView>(R.id.iv_male)
    private val ivFemale by bindView<AppCompatImageView>(R.id.iv_female)
    private val anchorPhone by bindView<FrameLayout>(R.id.anchor_phone)
    private val tvAreaCode by bindView<AppCompatTextView>(R.id.tv_area_code)
    private val etNumber by bindView<AppCompatEditText>(R.id.et_phone)
    private val anchorEmail by bindView<FrameLayout>(R.id.anchor_email)
    private val etEmail by bindView<AppCompatEditText>(R.id.et_email)
    private val anchorMyself by bindView<ConstraintLayout>(R.id.anchor_myself)
    private val etMyself by bindView<AppCompatEditText>(R.id.et_myself)
    private val tvMyself by bindView<AppCompatTextView>(R.id.tv_myself)
    private val anchorCountry by bindView<FrameLayout>(R.id.anchor_country)
    private val rvCountry by bindView<RecyclerView>(R.id.rv_country)
    private val etCountry by bindView<AppCompatEditText>(R.id.et_country)
    private val sbCountry by bindView<SideBar>(R.id.sb_country)
    private val searchCountry by bindView<FrameLayout>(R.id.search_country)
    private val ivCountry by bindView<AppCompatImageView>(R.id.iv_country)
    private val anchorBirthday by bindView<FrameLayout>(R.id.anchor_birthday)

    /**
     * Created in initExtras over mCountries and bound to rvCountry in setupCountryList; it is
     * swapped between the full list and filtered copies as the search text changes.
     */
    private lateinit var mCountryAdapter: SelectCountryAdapter
    /**
     * Full, unfiltered country list; the countriesLive observer refills it in place, and
     * filterCountries always searches it, never the adapter's current data.
     */
    private lateinit var mCountries: MutableList<Country>
    private lateinit var mCountryViewModel: SelectCountryViewModel
    /**
     * Set once in initViews; it watches only the edit text that refreshCurrentStep binds for an
     * empty field, and it enables Next through onAllFilledChanged.
     */
    private var textInputHelper: TextInputHelper? = null
    private val tag = "AnchorRegisterActivity"

    companion object {
        /**
         * Static so that start() can hand the step and the shared info object to the new instance.
         * Both must be set before the activity is created, or come back from its saved state, and
         * mAnchorInfo throws if it was never assigned.
         */
        private var currentInfoType: AnchorInfoType = AnchorInfoType.NAME
        private lateinit var mAnchorInfo: AnchorApplyInfo
        /**
         * Writes both static values before launching, so the new instance reads them in initExtras
         * and initViews; the intent carries no extras.
         */
        fun start(context: Context, infoType: AnchorInfoType, info: AnchorApplyInfo) {
            currentInfoType = infoType
            mAnchorInfo = info
            context.startActivity(Intent(context, AnchorRegisterActivity::class.java))
        }
    }

    // Shared with the other anchor-apply screens through the "anchor" store
    private val applyViewModel: AnchorApplyViewModel by shareViewModels("anchor")

    /**
     * Builds the birthday picker and the country list for every step, even though only one
     * container is visible, then shows the step stored in currentInfoType.
     */
    override fun initViews() {
        val helper = TextInputHelper()
        helper.setOnTextInputListener(object : TextInputHelper.OnTextInputListener {
            override fun onAllFilledChanged(allFilled: Boolean) {
                setNextEnabled(allFilled)
            }
        })
        textInputHelper = helper
        showBirthdayPicker()
        setupCountryList()
        updateTitle()
        refreshCurrentStep()
        // Back saves the current step's value and closes the screen without redrawing; Next saves
        // it and moves on to the following step.
        findViewById<View>(R.id.anchor_back)?.setOnClickListener { saveAndFinish() }
        findViewById<View>(R.id.anchor_next)?.setOnClickListener { advanceStep(false) }
        findViewById<View>(R.id.iv_male)?.setOnClickListener { updateGender(Gender.male) }
        findViewById<View>(R.id.iv_female)?.setOnClickListener { updateGender(Gender.female) }
        findViewById<View>(R.id.tv_area_code)?.setOnClickListener { openCountryPicker() }
        findViewById<View>(R.id.iv_area_code)?.setOnClickListener { openCountryPicker() }
        findViewById<View>(R.id.iv_country)?.setOnClickListener { clearSearchText() }
    }

    /**
     * With a null select listener, the picker reports changes only through
     * setTimeSelectChangeListener, which stores the chosen date in epoch milliseconds directly
     * into mAnchorInfo.birthday.
     */
    private fun showBirthdayPicker() {
        // The picker is embedded in the birthday container instead of shown as a dialog
        TimePickerBuilder(this, null)
            .setCancelColor(getColor(R.color.c_3D3D3D))
            .setOutSideCancelable(true)
            .isDialog(false)
            .setDecorView(anchorBirthday)
            .isCenterLabel(true)
            .setContentTextSize(17)
            .setDate(getBirthdayCalendar())
            .setLabel("", "", "", "", "", "")
            .setTimeSelectChangeListener { date ->
                mAnchorInfo.birthday = date.time
            }.build()
    }

    /**
     * Zero or negative birthdays are replaced with the current time and written back, so if the
     * user never scrolls the picker the BIRTHDAY step posts today's date.
     */
    private fun getBirthdayCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        if (mAnchorInfo.birthday <= 0L) {
            mAnchorInfo.birthday = System.currentTimeMillis()
        }
        calendar.timeInMillis = mAnchorInfo.birthday
        return calendar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_register
    }

    /**
     * Sets up the country adapter and observers before the views are initialised, and restores the
     * companion state when the activity is recreated.
     */
    override fun initExtras(savedInstanceState: Bundle?) {
        // A process killed in the background loses the companion, so a recreated activity takes
        // the step and the info back from onSaveInstanceState.
        savedInstanceState?.getString("anchor_info")?.let {
            // onSaveInstanceState always writes info_type together with anchor_info, so the key is
            // present whenever this block runs.
            currentInfoType = AnchorInfoType.valueOf(savedInstanceState.getString("info_type")!!)
            mAnchorInfo = Gson().fromJson(it, AnchorApplyInfo::class.java)
        }
        mCountries = ArrayList()
        mCountryAdapter = SelectCountryAdapter(mCountries, false)
        // Tapping a country stores its fullName, not its code, and enables Next even if the step
        // started with no country.
        mCountryAdapter.setOnItemClickListener({ adapter, view, position ->
            if (mCountryAdapter.getItem(position) != null) {
                mAnchorInfo.country = mCountryAdapter.getItem(position)!!.fullName
                mCountryAdapter.selectPosition(position)
                setNextEnabled(true)
            }
        })
        mCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel::class.java)
        // Each delivery replaces the list contents and then marks the stored country as selected.
        mCountryViewModel.countriesLive.observe(this, { countries ->
            mCountries.clear()
            mCountries.addAll(countries)
            highlightSelectedCountry()
        })
    }

    /**
     * The whole info object is written as JSON so initExtras can rebuild it with Gson after the
     * process dies.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("info_type", currentInfoType.name)
        outState.putString("anchor_info", Gson().toJson(mAnchorInfo))
    }

    /**
     * Requests both the country list and the letter-to-position map that the side bar uses for
     * scrolling.
     */
    override fun loadData() {
        mCountryViewModel.requestCountries()
        mCountryViewModel.requestSectionIndexes()
    }

    private fun updateTitle() {
        when (currentInfoType) {
            AnchorInfoType.NAME -> tvTitle.text = getString(R.string.name)
            AnchorInfoType.GENDER -> tvTitle.text = getString(R.string.me_gender)
            AnchorInfoType.BIRTHDAY -> tvTitle.text = getString(R.string.me_birthday)
            AnchorInfoType.COUNTRY -> tvTitle.text = getString(R.string.country_or_region)
            AnchorInfoType.NUMBER -> tvTitle.text = getString(R.string.phone_number)
            AnchorInfoType.EMAIL -> tvTitle.text = getString(R.string.guild_mail_title)
            AnchorInfoType.MYSELF -> tvTitle.text = getString(R.string.bio)
        }
    }

    /**
     * Hides every container, then shows the one for the current step and sets Next from the stored
     * value. Text fields that already have a value are prefilled and are not bound to
     * textInputHelper, so Next stays enabled for them.
     */
    private fun refreshCurrentStep() {
        hideAllSteps()
        when (currentInfoType) {
            AnchorInfoType.NAME -> {
                anchorName.visibility = View.VISIBLE
                setNextEnabled(mAnchorInfo.name.isNotEmpty())
                if (mAnchorInfo.name.isNotEmpty()) {
                    etName.setText(mAnchorInfo.name)
                } else {
                    textInputHelper?.bindViews(etName)
                }
                SoftInputUtil.focusAndShowSoftInput(this@AnchorRegisterActivity, etName)
            }
            AnchorInfoType.GENDER -> {
                anchorGender.visibility = View.VISIBLE
                setNextEnabled(true)
                // Gender is stored as 1 for male and 2 for female, as updateGender writes it; any
                // other value, such as 0, is reset to 1 so the step starts with male selected.
                if (mAnchorInfo.gender !in 1..2) {
                    mAnchorInfo.gender = 1
                }
                updateGender(if (mAnchorInfo.gender == 1) Gender.male else Gender.female)
                SoftInputUtil.showSoftInput(this@AnchorRegisterActivity, anchorGender)
            }
            AnchorInfoType.BIRTHDAY -> {
                anchorBirthday.visibility = View.VISIBLE
                setNextEnabled(true)
                SoftInputUtil.showSoftInput(this@AnchorRegisterActivity, anchorBirthday)
            }
            AnchorInfoType.COUNTRY -> {
                anchorCountry.visibility = View.VISIBLE
                setNextEnabled(mAnchorInfo.country.isNotEmpty())
            }
            AnchorInfoType.NUMBER -> {
                anchorPhone.visibility = View.VISIBLE
                setNextEnabled(mAnchorInfo.phone.isNotEmpty())

                // An empty or missing area code becomes the default "+62" before it is shown, so
                // the NUMBER step always posts some area code.
                if (mAnchorInfo.areaCode == null || mAnchorInfo.areaCode.isEmpty()) {
                    mAnchorInfo.areaCode = "+62"
                }
                tvAreaCode.text = mAnchorInfo.areaCode

                if (mAnchorInfo.phone.isNotEmpty()) {
                    etNumber.setText(mAnchorInfo.phone)
                } else {
                    textInputHelper?.bindViews(etNumber)
                }
                SoftInputUtil.focusAndShowSoftInput(this@AnchorRegisterActivity, etNumber)
            }
            AnchorInfoType.EMAIL -> {
                anchorEmail.visibility = View.VISIBLE
                setNextEnabled(mAnchorInfo.email.isNotEmpty())
                if (mAnchorInfo.email.isNotEmpty()) {
                    etEmail.setText(mAnchorInfo.email)
                } else {
                    textInputHelper?.bindViews(etEmail)
                }
                SoftInputUtil.focusAndShowSoftInput(this@AnchorRegisterActivity, etEmail)
            }
            AnchorInfoType.MYSELF -> {
                anchorMyself.visibility = View.VISIBLE
                setNextEnabled(mAnchorInfo.advantage.isNotEmpty())
                // The last step relabels Next because advanceStep finishes the activity from here.
                tvNext.text = getString(R.string.done)
                if (mAnchorInfo.advantage.isNotEmpty()) {
                    etMyself.setText(mAnchorInfo.advantage)
                    // Shows the prefilled length against the 1000-character limit, for example
                    // 12/1000 for a 12-character bio.
                    tvMyself.text = "${mAnchorInfo.advantage.length}/1000"
                } else {
                    textInputHelper?.bindViews(etMyself)
                }
                SoftInputUtil.focusAndShowSoftInput(this@AnchorRegisterActivity, etMyself)
                // Keeps the counter in step with every edit by reading the field's current length.
                etMyself.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {

                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        tvMyself.text = "${etMyself.text?.length}/1000"
                    }

                    override fun afterTextChanged(editable: Editable?) {

                    }
                })
            }
        }
    }

    private fun hideAllSteps() {
        anchorName.visibility = View.GONE
        anchorGender.visibility = View.GONE
        anchorBirthday.visibility = View.GONE
        anchorPhone.visibility = View.GONE
        anchorEmail.visibility = View.GONE
        anchorMyself.visibility = View.GONE
        anchorCountry.visibility = View.GONE
    }

    /**
     * Sets the Next state and its colour together, so an enabled button always has the active
     * colour.
     */
    private fun setNextEnabled(enabled: Boolean) {
        tvNext.isEnabled = enabled
        tvNext.setTextColor(getColor(if (enabled) R.color.c_1A94FE else R.color.c_C2C2C2))
    }

    /**
     * Posts the current step's value without redrawing, then closes; the companion step still
     * moves forward.
     */
    private fun saveAndFinish() {
        advanceStep(true)
        finish()
    }

    /**
     * Posts the current step's value, moves currentInfoType on by one, and redraws only when
     * saveOnly is false. The order of posting and step change inside each branch makes no
     * difference, because neither reads the other.
     */
    private fun advanceStep(saveOnly: Boolean) {
        when (currentInfoType) {
            AnchorInfoType.NAME -> {
                // The name comes from the edit text, not from mAnchorInfo.name, which this class
                // never updates.
                applyViewModel.applyNameData.postValue(etName.text.toString())
                currentInfoType = AnchorInfoType.GENDER
            }
            AnchorInfoType.GENDER -> {
                applyViewModel.applyGenderData.postValue(mAnchorInfo.gender)
                currentInfoType = AnchorInfoType.BIRTHDAY
            }
            AnchorInfoType.BIRTHDAY -> {
                currentInfoType = AnchorInfoType.COUNTRY
                applyViewModel.applyBirthdayData.postValue(mAnchorInfo.birthday)
            }
            AnchorInfoType.COUNTRY -> {
                currentInfoType = AnchorInfoType.NUMBER
                applyViewModel.applyCountryData.postValue(mAnchorInfo.country)
            }
            AnchorInfoType.NUMBER -> {
                // The area code and the phone number go to separate LiveData fields, so observers
                // get them as two values.
                currentInfoType = AnchorInfoType.EMAIL
                applyViewModel.applyAreaCodeData.postValue(mAnchorInfo.areaCode)
                applyViewModel.applyPhoneData.postValue(etNumber.text.toString())
            }
            AnchorInfoType.EMAIL -> {
                currentInfoType = AnchorInfoType.MYSELF
                applyViewModel.applyEmailData.postValue(etEmail.text.toString())
            }
            // The final step closes the screen; when saveOnly is false the redraw below still runs
            // on the finishing activity.
            AnchorInfoType.MYSELF -> {
                applyViewModel.applyAdvantageData.postValue(etMyself.text.toString())
                finish()
            }
        }
        // Clears the helper's previous binding before refreshCurrentStep binds the next step's
        // field.
        if (!saveOnly) {
            textInputHelper?.clearViews()
            updateTitle()
            refreshCurrentStep()
        }
    }

    /**
     * After the default back handling, the current step's value is still posted to the shared view
     * model.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        advanceStep(true)
    }

    /**
     * Stores the numeric gender and swaps both icons, so only one of them ever shows the selected
     * drawable.
     */
    private fun updateGender(gender: Gender) {
        when (gender) {
            Gender.male -> {
                mAnchorInfo.gender = 1
                ivMale.setImageResource(R.drawable.icon_anchor_male)
                ivFemale.setImageResource(R.drawable.icon_anchor_female_un)
            }
            Gender.female -> {
                mAnchorInfo.gender = 2
                ivMale.setImageResource(R.drawable.icon_anchor_male_un)
                ivFemale.setImageResource(R.drawable.icon_anchor_female)
            }

        }
    }

    /**
     * Request code 121 must match the check in onActivityResult.
     */
    private fun openCountryPicker() {
        val intent = SelectCountryActivity.createIntent(this, true)
        startActivityForResult(intent, 121)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or belong to another request are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 121) {
            return
        }
        // A result without a Country extra, or with a null code, leaves the current area code
        // unchanged.
        val country = data?.getParcelableExtra<Country>("country") ?: return
        val areaCode = country.code ?: return
        mAnchorInfo.areaCode = areaCode
        tvAreaCode.text = areaCode
    }

    /**
     * Connects the search field, list, scroll behaviour and letter side bar of the COUNTRY step.
     */
    private fun setupCountryList() {
        etCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                // While a search is typed, the clear icon replaces the side bar, because letter
                // positions do not apply to a filtered list. An empty search restores the full
                // list, and filterCountries("") then keeps every country anyway.
                if (value.isNotEmpty()) {
                    ivCountry.visibility = View.VISIBLE
                    sbCountry.visibility = View.GONE
                } else {
                    ivCountry.visibility = View.GONE
                    sbCountry.visibility = View.VISIBLE
                    mCountryAdapter.setNewData(mCountries)
                    mCountryAdapter.notifyDataSetChanged()
                }
                filterCountries(value)
            }
        })
        val layoutManager = LinearLayoutManager(this)
        rvCountry.layoutManager = layoutManager
        rvCountry.adapter = mCountryAdapter
        // While the list is dragged, scrolling down hides the search box and scrolling up shows it
        // again; reaching the first item always shows it.
        rvCountry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    searchCountry.visibility = if (dy >= 0) View.GONE else View.VISIBLE
                }
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (first == 0) {
                    searchCountry.visibility = View.VISIBLE
                }
            }
        })
        mCountryAdapter.setEmptyView(R.layout.no_result, rvCountry)
        // Maps the tapped letter to its list position through the view model's section index; a
        // letter with no entry scrolls to position 0.
        sbCountry.setOnLetterChangedListener { index, letter ->
            val sectionIndex = mCountryViewModel.sectionIndexLive.value!!
            val position = sectionIndex[letter]
            layoutManager.scrollToPositionWithOffset(position ?: 0, 0)
        }
    }

    /**
     * A keyword made only of digits matches country codes by substring, so "62" matches a code of
     * "+62". Any other keyword is a case-insensitive substring match on fullName, so "an" matches
     * a name containing "AN".
     */
    private fun filterCountries(keyword: String) {
        val filtered: MutableList<Country> = ArrayList<Country>()
        for (country in mCountries) {
            if (keyword.matches("[0-9]+".toRegex())) {
                if (country.code.contains(keyword)) {
                    filtered.add(country)
                }
            } else if (country.fullName.uppercase().contains(keyword.uppercase())) {
                filtered.add(country)
            }
        }
        mCountryAdapter.setNewData(filtered)
        mCountryAdapter.notifyDataSetChanged()
    }

    /**
     * Marks every country whose fullName equals the stored one and scrolls to it, keeping list
     * indexes in step with index.
     */
    private fun highlightSelectedCountry() {
        if (mAnchorInfo.country.isNotEmpty()) {
            var index = 0
            for (country in mCountries) {
                if (country.fullName == mAnchorInfo.country) {
                    country.isSelect = true
                    mCountryAdapter.notifyDataSetChanged()
                    rvCountry.scrollToPosition(index)
                }
                index++
            }
        }
    }

    /**
     * Clearing the text triggers afterTextChanged, which brings back the full list and the side
     * bar.
     */
    private fun clearSearchText() {
        etCountry.text?.clear()
    }
}
