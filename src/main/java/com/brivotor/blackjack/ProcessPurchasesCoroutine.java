/*
 * The coroutine body Billing launches on the IO dispatcher for a batch of purchases. Purchases in
 * state 1 have their original JSON checked against the embedded RSA public key, and those that
 * pass are acknowledged through Billing. Purchases in any other state post true to premiumStatus
 * and are only logged. create and invoke build a new instance bound to the scope for the same
 * list, and invokeSuspend then runs the whole loop without suspending.
 */
package com.brivotor.blackjack;

import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brivotor.blackjack.Billing$processPurchases$1", f = "Billing.kt", l = {}, m = "invokeSuspend")
final class ProcessPurchasesCoroutine extends SuspendLambda implements Function2<CoroutineScope,
        Continuation<? super Unit>, Object> {
    // Base64 text of the X.509-encoded public key; verifyPurchase parses it again on every call.
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnCb5vIw7KDhi9nGi85UmVl9A9unshKNybJ3BHmSsdOFgkwlm7yX/pGI8eO1xnDbbjm4cBugYRm944XnLolnhdpQ3/hd2Uaek7ChOAK7qvS/Yphh7uGzcMNTuAcvLdm8ZwpjWkznxududpleVhvFaurY95K1Y7kIYu1hJAwgmFrT8CE2AkafancHDcIeGMATZ5B1mZUGl3KMJ+A/gOvZ3/isG07VwPiEmc9+U8xj83AdZ+azGRt9zLp1XDiOKSGtguPgVAhR/zEkcqPJvzSQqnY2GtOlVflGcTFs/EInGjdbWsVHlmtTbU/wJ6VU51uvGceC+Dmi1G+AeCFv7S9ilZwIDAQAB";
    private CoroutineScope scope;
    // The same list reference is handed to each instance built by create or invoke.
    final List<Purchase> $purchases;

    @SuppressWarnings("unchecked")
    ProcessPurchasesCoroutine(List<Purchase> purchases,
                              Continuation<?> completion) {
        // The arity of 2 matches the two parameters of Function2.
        super(2, (Continuation<Object>) completion);
        this.$purchases = purchases;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // A fresh instance per call keeps the launched template's fields untouched; invokeSuspend
        // then runs directly.
        ProcessPurchasesCoroutine processPurchasesCoroutine = new ProcessPurchasesCoroutine(this.$purchases, completion);
        processPurchasesCoroutine.scope = scope;
        return processPurchasesCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(object);
        Billing.log("Billing: processPurchases | Found " + this.$purchases.size() + " receipts");
        // postValue is used because this runs on an IO thread. If several values are posted before
        // the main thread runs, observers may see only the last one.
        Billing.INSTANCE.getPremiumStatus().postValue(false);
        List<Purchase> verifiedPurchases = new ArrayList<>();
        Iterator<Purchase> iterator = this.$purchases.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = iterator.next();
            // Only purchases whose state equals 1 are verified and can be acknowledged.
            if (purchase.getPurchaseState() == 1) {

                // verify the purchase
                boolean signatureIsValid = verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
                if (signatureIsValid) {
                    verifiedPurchases.add(purchase);
                    Billing.INSTANCE.logPurchase(purchase.getSkus().toString(),
                            purchase.getPurchaseState(), true, purchase);

                } else {
                    Billing.INSTANCE.logPurchase(purchase.getSkus().toString(),
                            purchase.getPurchaseState(), false, purchase);
                }

            } else {
                Billing.INSTANCE.getPremiumStatus().postValue(true);
                Billing.INSTANCE.logPurchase(purchase.getSkus().toString(),
                        purchase.getPurchaseState(), null, purchase);
            }
        }

        // Acknowledgement starts only after the whole batch has been verified.
        Iterator<Purchase> acknowledgeIterator = verifiedPurchases.iterator();
        while (acknowledgeIterator.hasNext()) {
            Purchase purchase = acknowledgeIterator.next();
            Billing.INSTANCE.acknowledgePurchase(purchase);
        }

        return Unit.INSTANCE;
    }

    // Checks the purchase data against its RSA signature with the app's public key.
    private static boolean verifyPurchase(String signedData, String signature) {
        // A null or empty data string or signature fails verification without throwing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY)
                || TextUtils.isEmpty(signature)) {
            Billing.log("Billing: Purchase verification failed | missing data.");
            return false;
        }
        final PublicKey key;
        try {
            final byte[] decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // Failures to parse the key throw, ending the coroutine, while a bad signature only
            // returns false.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            final String message = "Invalid key specification: " + e;
            Billing.log("Billing: " + message);
            // sneakyThrow itself throws the IOException; the throw keyword only ends this path for
            // Java's flow checks.
            throw sneakyThrow(new IOException(message));
        }
        final byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Billing.log("Billing: Base64 decoding failed.");
            // Malformed signature Base64 counts as a failed check, not an error.
            return false;
        }
        try {
            // Verifies SHA1withRSA over the UTF-8 bytes of the purchase's original JSON.
            final Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(signatureBytes)) {
                Billing.log("Billing: Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Billing.log("Billing: Invalid key specification.");
        } catch (SignatureException e) {
            Billing.log("Billing: Signature exception.");
        }
        // Reached only after an InvalidKeyException or a SignatureException.
        return false;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object value,
                                           Continuation<?> continuation) {
        // Same setup as invoke but without running; the double cast bridges the generic types.
        ProcessPurchasesCoroutine processPurchasesCoroutine = new ProcessPurchasesCoroutine(this.$purchases, continuation);
        processPurchasesCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) processPurchasesCoroutine;
    }

    // Throws a checked exception without declaring it, as the Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased at run time, so this cast never fails and the original
        // throwable propagates unchanged.
        throw (T) thrown;
    }
}
