/*
 * Checks whether HCEService is the default NFC payment service and, if not, asks the user through
 * the system change-default screen. Progress is reported as Resource values on one shared
 * LiveData.
 */
package com.solmeno.silkpay.thales.wallet

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solmeno.silkpay.thales.wallet.sdk.payment.contactless.HCEService
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Resource

class WalletActivities(caller: ActivityResultCaller) {

    private val defaultNfcAppResource: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    /**
     * Registered in the constructor because an ActivityResultCaller only accepts registrations
     * before it is started; any result other than RESULT_OK becomes success(false).
     */
    private val defaultNfcAppActivityResult = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        defaultNfcAppResource.value = Resource.success(res.resultCode == Activity.RESULT_OK)
    }

    fun isDefaultNfcApp(context: Context): LiveData<Resource<Boolean>> {
        // Every call resets the same LiveData to loading, so earlier observers also see this new
        // check.
        defaultNfcAppResource.value = Resource.loading()

        try {
            val myComponent = ComponentName(context, HCEService::class.java.canonicalName!!)
            val intent = Intent()

            val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context.applicationContext))
            // When already default, success(true) is set at once; otherwise the value stays
            // loading until the launched screen returns.
            if (!cardEmulation.isDefaultServiceForCategory(myComponent, CardEmulation.CATEGORY_PAYMENT)) {
                intent.action = CardEmulation.ACTION_CHANGE_DEFAULT
                intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, myComponent)
                intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
                defaultNfcAppActivityResult.launch(intent)
            }
            else {
                defaultNfcAppResource.value = Resource.success(true)
            }
        }
        catch (e: Throwable) {
            // Any exception thrown while building the check or launching the screen becomes an
            // error resource carrying it.
            defaultNfcAppResource.value = Resource.error(e.message, null, e)
        }

        return defaultNfcAppResource
    }
}
