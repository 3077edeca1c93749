/*
 * Lets the user pick interests from a tag view and send the choice back. getInstance puts the
 * interests already chosen into the arguments, initParameterFromBundle restores them, and
 * onActivityCreated asks the presenter for the full interest list. When that list arrives,
 * finishGetMasterDataListInterest shows each item by its name and preselects those found in
 * currentInterests. The confirm button publishes the selected items on RxBus and then goes back.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.model.entity.InterestDataEntity;
import anonymous.anonymouschat.presenter.InterestPickerPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.greenfrvr.hashtagview.HashtagView;

import java.util.ArrayList;
import java.util.List;

public class InterestPickerFragment extends BaseUserFragment<InterestPickerPresenter> implements InterestPickerPresenter.View {

    @BindView(R.id.interest_tag) HashtagView interestTag;

    /**
     * Starts empty, so preselection still works when no arguments carry a current list.
     */
    private ArrayList<InterestDataEntity> currentInterests = new ArrayList<>();

    public static InterestPickerFragment getInstance(final ArrayList<InterestDataEntity> listInterest) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("currentInterest", listInterest);
        InterestPickerFragment fragment = new InterestPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public InterestPickerFragment() {
    }

    @Override
    protected InterestPickerPresenter setupPresenter(Context context) {
        InterestPickerPresenter interestPickerPresenter = new InterestPickerPresenter(context);
        interestPickerPresenter.setView(this);
        return interestPickerPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.interest_picker_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("currentInterest")) {
            currentInterests = bundle.getParcelableArrayList("currentInterest");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The full list is requested only after the activity exists; the tag view is filled later,
        // in finishGetMasterDataListInterest.
        getPresenter().getInterestList();
    }

    @Override
    public void finishGetMasterDataListInterest(ArrayList<InterestDataEntity> output) {
        HashtagView.DataSelector dataSelector = new HashtagView.DataSelector() {
            @Override
            public boolean preselect(Object item) {
                // Preselection uses contains, so it relies on InterestDataEntity's equals to match
                // the presenter's items against the ones passed in.
                return item instanceof  InterestDataEntity && currentInterests.contains(item);
            }
        };
        interestTag.setData(output,new HashtagView.DataTransform<InterestDataEntity>() {
            @Override
            public CharSequence prepare(InterestDataEntity item) {
                return item.getName();
            }
        }, dataSelector);
    }

    @OnClick(R.id.btn_confirm) public void btnConfirm(){
        List<InterestDataEntity> list = interestTag.getSelectedItems();
        // Publishes a new ArrayList copy of the selection rather than the tag view's own list,
        // then closes the picker.
        RxBus.publish(9, new ArrayList<InterestDataEntity>(list));
        onBackPressed();
    }
}
