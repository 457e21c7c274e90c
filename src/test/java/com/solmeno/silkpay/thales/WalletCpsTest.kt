/*
 * Runs wallet enrollment and provisioning against a local ProvisioningServer started on port 0,
 * whose URL reaches CpsService through a system property set before MainActivity is built. Work
 * finishes on SDK threads and coroutines, so pumpUntil runs the main looper in 20 ms steps until a
 * condition holds or ten seconds pass, and await launches a suspend block in GlobalScope and waits
 * the same way for its result. enrolledWallet performs the secure enrollment and waits until its
 * status leaves LOADING. Tests that clear the URL property see how the SDK paths fail with no
 * server to reach.
 */
package com.solmeno.silkpay.thales

import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.solmeno.silkpay.DartSide
import com.solmeno.silkpay.thales.wallet.sdk.service.MyFirebaseMessagingService
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.CardPan
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.EnrollmentListener
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.Expiry
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.Tokenizer
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.TokenizerPushListener
import com.solmeno.silkpay.thales.wallet.sdk.tokenizer.WalletPushDelegate
import com.solmeno.silkpay.thales.wallet.sdk.util.SDKHelper
import com.solmeno.silkpay.thales.wallet.sdk.util.resource.Status
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loopback.wallet.ProvisioningServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.sdk.cps.CpsService
import java.time.Duration

/** The provisioning jobs: through MainActivity, then the SDK paths they rest on, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@OptIn(DelicateCoroutinesApi::class)
class WalletCpsTest {
    private val thales = "com.solmeno.silkpay/thales/android"
    private lateinit var server: ProvisioningServer
    private lateinit var dart: DartSide

    @Before
    fun start() {
        server = ProvisioningServer.start(0)
        // Set before DartSide.start, so the activity's start-up already talks to this server.
        System.setProperty(CpsService.URL_SETTING, server.url())
        dart = DartSide.start()
    }

    @After
    fun stop() {
        server.stop()
        // Cleared after each test so this server's URL does not carry into the next test.
        System.clearProperty(CpsService.URL_SETTING)
    }

    private fun pumpUntil(cond: () -> Boolean) {
        // Ten seconds of wall-clock time while the looper clock advances 20 ms a round; if the
        // condition never holds, the final assert fails the test with timed out.
        val end = System.currentTimeMillis() + 10000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("timed out", cond())
    }

    private fun <T> await(block: suspend () -> T): T {
        var r: Result<T>? = null
        // runCatching keeps an exception as the result, so getOrThrow rethrows it on the test
        // thread instead of losing it in the coroutine.
        GlobalScope.launch { r = runCatching { block() } }
        pumpUntil { r != null }
        return r!!.getOrThrow()
    }

    private fun enrolledWallet(): String? {
        // also runs CpsService.init on the activity before the enrollment flow is given it.
        SDKHelper.performWalletSecureEnrollmentFlow(dart.activity.also { CpsService.init(it) })
        // Waits for any outcome, success or error; callers check which.
        pumpUntil { SDKHelper.isEnrolled().value?.status != Status.LOADING }
        return CpsService.get().walletId
    }

    @Test
    fun walletCommandStopsInTheExperienceDecoderWhileStartUpEnrolls() {
        // Wallet() reaches PaymentExperienceSettings -> ExperienceStore.<clinit> (hidden string, emptied table)
        assertTrue(dart.call(thales, "walletGetDefaultCard", null).startsWith("error -1"))
        // The call fails, yet start-up enrollment still reaches the server and creates exactly one
        // wallet.
        pumpUntil { server.wallets().size == 1 }
    }

    @Test
    fun unreachableServerFailsEnrollment() {
        // No URL at all: enrollment must end in ERROR rather than stay LOADING.
        System.clearProperty(CpsService.URL_SETTING)
        enrolledWallet()
        assertEquals(Status.ERROR, SDKHelper.isEnrolled().value!!.status)
    }

    @Test
    fun defaultCardIsFoundByLast4AndSet() {
        // The server holds a card ending 4321 expiring 2027-09; lookup by the last four digits
        // finds it, while 9999 finds nothing.
        val card = server.provision(enrolledWallet()!!, "4321", "2027-09")
        val tokenizer = Tokenizer(dart.activity)
        assertNull(await { tokenizer.getTokenizedCardId(CardPan("9999", null)) })
        val id = await { tokenizer.getTokenizedCardId(CardPan("4321", null)) }!!
        val digital = DigitalizedCardManager.getDigitalizedCard(id)
        assertEquals("ACTIVE", await { tokenizer.getCardStatus(digital) }.state.name)
        await { tokenizer.setDefault(digital) }
        // The server's 2027-09 comes back as Expiry(9, 27): month 9 and the two-digit year 27.
        assertEquals(CardPan("4321", Expiry(9, 27)), await { tokenizer.getCardPan(id) })
        assertEquals(card.digitalCardId, DigitalizedCardManager.getDigitalCardId(id))
    }

    @Test
    fun cpsEnrollmentSendsTheActivationCodeAndGetsTheCard() {
        val wallet = enrolledWallet()!!
        val errors = mutableListOf<Throwable>()
        val enrolling = ProvisioningServiceManager.getEnrollingBusinessService()
        // A first attempt with 000000 as activation code makes the listener report one error and
        // leaves enrollment in progress; continuing with the code the server issued for card 5555
        // completes it without a second error.
        enrolling.enroll(wallet, "tok", "en", EnrollmentListener("000000".toByteArray()) { errors += it })
        pumpUntil { errors.size == 1 }
        assertEquals(EnrollmentStatus.ENROLLMENT_IN_PROGRESS, enrolling.isEnrolled())
        val code = server.activationCode(wallet, "5555", "2029-12")
        enrolling.continueEnrollment("en", EnrollmentListener(code.toByteArray()) { errors += it })
        pumpUntil { enrolling.isEnrolled() == EnrollmentStatus.ENROLLMENT_COMPLETE }
        assertEquals(listOf("5555"), server.wallet(wallet).cards.values.map { it.last4 })
        assertEquals(1, errors.size)
    }

    @Test
    fun failedCardListIsReportedNotHung() {
        enrolledWallet()
        // The URL is cleared only after enrollment, so the card-list request is what fails; its
        // error must name the property and await must return instead of hanging.
        System.clearProperty(CpsService.URL_SETTING)
        val tokenizer = Tokenizer(dart.activity)
        val failure = runCatching { await { tokenizer.getTokenizedCardId(CardPan("4321", null)) } }.exceptionOrNull()
        assertTrue("$failure", failure!!.message!!.contains(CpsService.URL_SETTING))
    }

    @Test
    fun pushesReachTheListenerAndReplenishmentTheServer() {
        val wallet = enrolledWallet()!!
        val card = server.provision(wallet, "1111", "2028-01")
        val seen = mutableListOf<String>()
        val listener = TokenizerPushListener(dart.activity, object : WalletPushDelegate {
            override fun onResumeCard() { seen += "resume" }
            override fun onSuspendCard() { seen += "suspend" }
            override fun onTokenReplenished() { seen += "replenished" }
            override fun onTokenProvisioned() { seen += "provisioned" }
            override fun onError(e: Throwable) { seen += "error" }
        })
        // An empty incoming message reaches this listener as exactly one onTokenProvisioned call.
        ProvisioningServiceManager.getProvisioningBusinessService().processIncomingMessage(Bundle(), listener)
        pumpUntil { seen == listOf("provisioned") }

        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // A data message from sender MG with a replenishment action and the card's id must turn
        // into exactly one replenish request on the server.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("sender", "MG")
            putString("action", "MG:ReplenishmentNeededNotification")
            putString("digitalCardID", card.digitalCardId)
        }))
        pumpUntil { server.wallet(wallet).replenishRequests == 1 }

        // A changed Firebase token must be stored on the server as the wallet's push token.
        listener.onFirebaseTokenChanged("token-2")
        pumpUntil { server.wallet(wallet).pushToken == "token-2" }
    }
}
