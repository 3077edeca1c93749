/*
 * Form for the speed love match criteria. It holds the user's own height, weight, location and
 * interests plus the wanted age, sex and height, each shown in a text view. Values come from the
 * loaded user record in getUserDataSuccess, from picker dialogs in DialogInputDataUseCase, or from
 * RxBus events sent back by pickers opened elsewhere. After each change, verifyData asks
 * SpeedLovePresenter whether the form passes and recolors the confirm card. The text views also
 * hold the form's state, so unit suffixes are stripped again whenever values are read; confirm
 * uploads everything, and on success the hosting ChatMainActivity moves to the loading screen at
 * the chosen location.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.InterestDataEntity;
import anonymous.anonymouschat.data.model.entity.SpeedLoveClickEvent;
import anonymous.anonymouschat.data.model.entity.StreetAddressEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.SpeedLovePresenter;
import anonymous.anonymouschat.usecase.DialogInputDataUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the speed love input data, then moves to the loading screen
 */

public class SpeedLoveFragment extends BaseUserFragment<SpeedLovePresenter> implements SpeedLovePresenter.View {
    private final String Tag = SpeedLoveFragment.class.getSimpleName();
    @BindArray(R.array.sex_type)
    String[] sexType;

    /**
     * Unit suffixes are added for display and removed with replace when values are read back; a
     * height of 170 is shown as "170 cm" and read back as "170".
     */
    private final String cm = " cm";
    private final String kg = " kg";

    @BindView(R.id.tv_interest)
    CustomTextView tvInterest;
    @BindView(R.id.tv_location)
    CustomTextView tvLocation;
    @BindView(R.id.tv_height)
    CustomTextView tvHeight;
    @BindView(R.id.tv_weight)
    CustomTextView tvWeight;
    @BindView(R.id.btn_confirm)
    CardView btnConfirm;


    @BindView(R.id.tv_matching_age)
    CustomTextView tvMatchingAge;
    @BindView(R.id.tv_career)
    CustomTextView tvCareer;
    @BindView(R.id.tv_matching_sex)
    CustomTextView tvMatchingSex;
    @BindView(R.id.tv_matching_height)
    CustomTextView tvMatchingHeight;

    /**
     * Index into sexType; falls back to the female position when the user record has no matching
     * sex.
     */
    private int matchingSexId;
    /**
     * Chosen location; stays null until the user record has a location name or a location event
     * arrives.
     */
    private StreetAddressEntity addressEntity;
    /**
     * Current interests, replaced as a whole by the bus event or by the presenter's load; while it
     * is empty, getUserDataSuccess asks the presenter to load them.
     */
    private ArrayList<InterestDataEntity> listInterest = new ArrayList<InterestDataEntity>();

    public static SpeedLoveFragment getInstance() {
        return new SpeedLoveFragment();
    }


    @Override
    protected SpeedLovePresenter setupPresenter(Context context) {
        SpeedLovePresenter presenter = new SpeedLovePresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.speedlove_fragment;
    }

    @Override
    protected void initParameterFromBundle() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions are made on each resume so that picks made on other screens flow back into
        // this form.
        onSubscribeResult();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        // The base class handles the record first; then each non-null, non-empty field is copied
        // into its view, and null or empty fields leave the view as it was.
        super.getUserDataSuccess(userEntity);

        String height = userEntity.getHeight();
        String weight = userEntity.getWeight();
        String matchingAge = userEntity.getMatching_age_from();
        String matchingSex = userEntity.getMatching_sex();
        String locationName = userEntity.getLocationName();
        String matchingHeight = userEntity.getMatching_height();


        // verifyData runs after each filled field, so the last call sees every field set so far.
        if(matchingHeight != null && !matchingHeight.equals("")){
            tvMatchingHeight.setText(matchingHeight + cm);
            verifyData();
        }
        if (height != null && !height.equals("")) {
            tvHeight.setText(height + cm);
            verifyData();
        }
        if (weight != null && !weight.equals("")) {
            tvWeight.setText(weight + kg);
            verifyData();
        }
        if (locationName != null && !locationName.equals("")) {
            // Coordinates are stored as strings and parsed here; parsing throws if either one is
            // missing or not a number.
            addressEntity = new StreetAddressEntity(new LatLng(Double.parseDouble(userEntity.getLocationLat()),
                    Double.parseDouble(userEntity.getLocationLng())), locationName);
            tvLocation.setText(locationName);
            verifyData();
        }
        if (matchingAge != null && !matchingAge.equals("")) {
            tvMatchingAge.setText(matchingAge);
            verifyData();
        }
        if (matchingSex != null && !matchingSex.equals("")) {
            // The stored matching sex is an integer index into sexType; both branches end in
            // applyMatchingSex, so the row always shows a value.
            matchingSexId = Integer.parseInt(matchingSex);
            applyMatchingSex();
        }else {
            matchingSexId = Constants.SexTypePosition.Female;
            applyMatchingSex();
        }

        //load the user's interests if none are loaded yet
        if (listInterest.size() == 0)
            getPresenter().getListOfInterests(userEntity);
    }

    // bus events: 8 = location picked, 9 = interest list picked
    private void onSubscribeResult() {
        // Event 8 carries a StreetAddressEntity, which replaces the stored address and its label.
        RxBus.subscribe(8, this, o -> {
            addressEntity = (StreetAddressEntity) o;
            tvLocation.setText(addressEntity.getAddressName());
            verifyData();
        });
        RxBus.subscribe(9, this, o -> {
            // The payload is cast without a check; a null payload still replaces listInterest, but
            // the text view is only updated for a non-null list.
            listInterest = (ArrayList<InterestDataEntity>) o;
            if (listInterest != null) {
                applyInterestData(listInterest);
            }
        });
    }

    /**
     * Shows at most three names and counts the rest: five interests A to E give "A, B, C  and 2
     * more", two give "A, B " with nothing added, and an empty list gives "".
     */
    private void applyInterestData(List<InterestDataEntity> listObject) {
        LogUtils.logE(Tag, "sizeInterest: " + listObject.size());

        int maxSizeDisplay = 3;
        int sizeInterest = listObject.size();
        if (sizeInterest < maxSizeDisplay)
            maxSizeDisplay = sizeInterest;

        String interestStr = "";
        for (int i = 0; i < maxSizeDisplay; i++) {
            String endStr = ", ";
            if (i == maxSizeDisplay - 1)  //no comma after the last shown interest
                endStr = " ";
            interestStr += listObject.get(i).getName() + endStr;
        }

        int numberOtherInterest = sizeInterest - maxSizeDisplay;
        if (numberOtherInterest > 0) {
            interestStr += " and " + numberOtherInterest + " more";
        }

        tvInterest.setText(interestStr);
        verifyData();
    }


    @OnClick({R.id.layout_input_location, R.id.layout_input_height, R.id.layout_input_interest, R.id.layout_input_weight,
            2131296555, R.id.layout_matching_input_age, R.id.layout_matching_input_sex, R.id.layout_matching_input_height,
            R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_input_interest:
                // Interest and location picking do not happen here. A click event holding the row
                // id and the current value is published on channel 6, and the results come back on
                // channels 9 and 8.
                SpeedLoveClickEvent speedLoveClickEvent = new SpeedLoveClickEvent(R.id.layout_input_interest);
                speedLoveClickEvent.setListInterest(listInterest);
                RxBus.publish(6, speedLoveClickEvent);
                break;
            case R.id.layout_input_location:
                SpeedLoveClickEvent speedLoveClickEventAddress = new SpeedLoveClickEvent(R.id.layout_input_location);
                speedLoveClickEventAddress.setStreetAddressEntity(addressEntity);
                RxBus.publish(6, speedLoveClickEventAddress);
                break;

            case R.id.layout_input_height:
                // The current value without its unit is passed to the dialog as the starting
                // point; the chosen value gets the unit back and the form is checked again.
                String currentHeight = tvHeight.getText().toString().replace(cm, "");
                DialogInputDataUseCase.showDialogChooseHeight(getContext(), currentHeight)
                        .subscribe(s -> {
                            tvHeight.setText(s + cm);
                            verifyData();
                        });
                break;
            case R.id.layout_input_weight:
                String currentWeight = tvWeight.getText().toString().replace(kg, "");
                DialogInputDataUseCase.showDialogChooseWeight(getContext(), currentWeight)
                        .subscribe(s -> {
                            tvWeight.setText(s + kg);
                            verifyData();
                        });
                break;

            case R.id.layout_matching_input_age:
                String currentAge = tvMatchingAge.getText().toString();
                DialogInputDataUseCase.showDialogChooseAge(getContext(), currentAge)
                        .subscribe(s -> {
                            tvMatchingAge.setText(s);
                            verifyData();
                        });
                break;
            case R.id.layout_matching_input_height:
                // Matching height reuses the same height dialog and unit handling as the user's
                // own height.
                String currentMatchingHeight = tvMatchingHeight.getText().toString().replace(cm, "");
                DialogInputDataUseCase.showDialogChooseHeight(getContext(), currentMatchingHeight)
                        .subscribe(s -> {
                            tvMatchingHeight.setText(s + cm);
                            verifyData();
                        });
                break;
            case R.id.layout_matching_input_sex:
                // The dialog emits an integer that is used directly as the sexType index.
                DialogInputDataUseCase.showDialogChooseSex(getContext())
                        .subscribe(integer -> {
                            matchingSexId = integer;
                            applyMatchingSex();
                        });
                break;

            case R.id.btn_confirm:
                // Values are read back from the text views the same way verifyData reads them; the
                // click itself does not look at the confirm card's color before uploading.
                String height = tvHeight.getText().toString().replace(cm, "");
                String weight = tvWeight.getText().toString().replace(kg, "");
                String matchingSex = String.valueOf(matchingSexId);
                String matchingAge = tvMatchingAge.getText().toString();
                String matchingHeight = tvMatchingHeight.getText().toString().replace(cm, "");
                getPresenter().uploadUserData(userEntity, listInterest, height, weight, addressEntity, matchingAge, matchingSex, matchingHeight);
                break;
        }
    }

    /**
     * Builds the same values as confirm and asks the presenter to check them, with false as the
     * last argument. The card turns #9e9e9e when the check fails and #1bb9dc when it passes.
     */
    private void verifyData() {
        String height = tvHeight.getText().toString().replace(cm, "");
        String weight = tvWeight.getText().toString().replace(kg, "");
        String matchingSex = String.valueOf(matchingSexId);
        String matchingAge = tvMatchingAge.getText().toString();
        String matchingHeight = tvMatchingHeight.getText().toString().replace(cm, "");
        boolean isSucceed = getPresenter().verifyUserInput(listInterest, height, weight, addressEntity, matchingAge, matchingSex, matchingHeight, false);
        if (!isSucceed) {
            btnConfirm.setCardBackgroundColor(Color.parseColor("#9e9e9e"));
        } else {
            btnConfirm.setCardBackgroundColor(Color.parseColor("#1bb9dc"));
        }
    }

    @OnClick(R.id.iv_location_info)
    public void ivLocationInfoClicked() {
        DialogInputDataUseCase.showDialogLocationInputExplain(getContext());
    }

    private void applyMatchingSex() {
        // matchingSexId must be a valid index into the sex_type array, or this throws
        // ArrayIndexOutOfBoundsException.
        tvMatchingSex.setText(sexType[matchingSexId]);
        verifyData();
    }

    @Override
    public void uploadUserDataForSpeedLoveSucceed() {
        // The move only happens under ChatMainActivity and reads addressEntity's coordinates, so a
        // location must already be set when the upload succeeds.
        LogUtils.logE(Tag, "uploadUserDataForSpeedLoveSucceed");
        //after all user data is uploaded, move to the loading screen
        if (getActivity() instanceof ChatMainActivity) {
            ((ChatMainActivity) getActivity()).moveToLoadingScreen(addressEntity.getLatLng());
        }
    }

    @Override
    public void uploadUserDataForSpeedLoveFailed() {
        // Failure is only logged; the form keeps its values so the user can confirm again.
        LogUtils.logE(Tag, "uploadUserDataForSpeedLoveFailed");
    }

    @Override
    public void finishLoadUserInterestData(ArrayList<InterestDataEntity> listUserInterest) {
        // The presenter's loaded list replaces the current one and is shown through the same
        // three-name summary.
        listInterest = listUserInterest;
        applyInterestData(listInterest);
    }
}
