/*
 * Starts share intents: plain text through ACTION_SEND, or an SMS compose screen addressed to
 * several contacts with the text prefilled. Each intent starts only if an installed app can
 * resolve it.
 */
package anonymous.anonymouschat.usecase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

import anonymous.anonymouschat.data.model.entity.ContractEntity;

import java.util.ArrayList;

public class SharingUseCase {
    public static void shareMessage(Activity activity, String shareText) {
        // getIntent returns the bare ACTION_SEND intent without a chooser, so the system's default
        // handling applies.
        Intent shareIntent = ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(shareText).getIntent();
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(shareIntent);
        }
    }

    public static void shareMessageToGroup(Activity activity, String shareText, ArrayList<ContractEntity> listPhone) {
        // A null or empty contact list returns at once, without opening anything.
        if (listPhone == null || listPhone.size() == 0) {
            return;
        }
        // Each number is followed by a semicolon, so contacts with numbers N1 and N2 give
        // "smsto:N1;N2;".
        String smsTo = "smsto:";
        for (int i = 0; i < listPhone.size(); i++) {
            smsTo = smsTo + listPhone.get(i).getPhoneNumber() + ";";
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsTo));
        // "sms_body" is the extra that SMS apps read as the prefilled message text.
        smsIntent.putExtra("sms_body", shareText);
        // If no app can send SMS, this silently does nothing.
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(smsIntent);
        }
    }
}
