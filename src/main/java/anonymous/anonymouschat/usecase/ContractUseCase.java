/*
 * Reads every phone row from the device contacts provider, rewrites each number in E.164 form
 * using the SIM's region as the default, and returns ContractEntity objects that each carry a
 * random palette colour. The work is wrapped in Single.fromCallable, so the query runs only when
 * the Single is subscribed, on whatever scheduler the caller picks.
 */
package anonymous.anonymouschat.usecase;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.ContractEntity;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ContractUseCase {
    private static String Tag = ContractUseCase.class.getSimpleName();

    public static Single<ArrayList<ContractEntity>> getListContracts(Context context) {
        return Single.fromCallable(new Callable<ArrayList<ContractEntity>>() {
            @Override
            public ArrayList<ContractEntity> call() throws Exception {
                // A null projection and selection return all columns of all phone rows. There is
                // one row per number, so a contact with two numbers yields two entities.
                Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                ArrayList<ContractEntity> listContracts = new ArrayList<>();
                assert phones != null;
                // The SIM region is the default for numbers written without a leading +, so a
                // national number gets that region's country code in its E.164 form.
                String region = AndroidUtils.getSimRegion(context);
                LogUtils.logE(Tag, "region: " + region);
                try {
                    while (phones.moveToNext()) {
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
                        // parse throws NumberParseException on input it cannot read. The exception
                        // leaves call(), so the Single signals an error and emits no list, and the
                        // finally block still closes the cursor.
                        Phonenumber.PhoneNumber pn = pnu.parse(phoneNumber, region);

                        String pnE164 = pnu.format(pn, PhoneNumberUtil.PhoneNumberFormat.E164);


                        // Phone._ID is the id of this phone data row, which is distinct from the
                        // id of the contact that owns it.
                        String contractId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                        // The colour is drawn separately for each row, so two numbers from the
                        // same contact can get different colours.
                        listContracts.add(new ContractEntity(name, pnE164, contractId, getColorOfContract(context), region));

                    }
                } finally {
                    phones.close();
                }
                return listContracts;
            }
        });
    }

    /**
     * Indexing the 11-entry palette needs AndroidUtils.getRandomInt(0, size) to return a value
     * from 0 to 10.
     */
    private static int getColorOfContract(Context context) {
        ArrayList<Integer> listTempsColor = getListTempColors(context);
        return listTempsColor.get(AndroidUtils.getRandomInt(0, listTempsColor.size()));
    }

    /**
     * The palette is rebuilt on every call, once per contact row. It holds eleven Material
     * 500-shade colours.
     */
    private static ArrayList<Integer> getListTempColors(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(context.getResources().getColor(R.color.md_amber_500));
        list.add(context.getResources().getColor(R.color.md_blue_500));
        list.add(context.getResources().getColor(R.color.md_pink_500));
        list.add(context.getResources().getColor(R.color.md_cyan_500));
        list.add(context.getResources().getColor(R.color.md_green_500));
        list.add(context.getResources().getColor(R.color.md_indigo_500));
        list.add(context.getResources().getColor(R.color.md_lime_500));
        list.add(context.getResources().getColor(R.color.md_orange_500));
        list.add(context.getResources().getColor(R.color.md_purple_500));
        list.add(context.getResources().getColor(R.color.md_yellow_500));
        list.add(context.getResources().getColor(R.color.md_red_500));
        return list;
    }

}
