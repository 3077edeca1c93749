/*
 * Pages through a user's pictures, each shown by its own ImageDetailFragment, over a blurred
 * background. getInstance stores the picture list and the id of the picture to open first.
 * initParameterFromBundle reads both back only when both keys are present. onActivityCreated sets
 * the pager adapter, jumps to the page whose id matches, and starts the blur. The blur's onResume
 * and onDismiss are then tied to the fragment's resume and destroy.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.usecase.BlurFragmentUseCase;

import butterknife.BindView;

import java.util.ArrayList;

public class ListImageDetailFragment extends BaseViewPagerFragment {
    /**
     * Read by getCountViewPager and getFragmentItemViewPager, so it must be filled from the
     * arguments before the pager adapter asks for pages.
     */
    private ArrayList<UserPictureEntity> listImage;
    private String currentIdPicture;

    @BindView(R.id.layout_blur)
    ViewGroup layoutBlur;

    private BlurFragmentUseCase blurEngine;

    public ListImageDetailFragment() {
    }

    public static ListImageDetailFragment getInstance(final ArrayList<UserPictureEntity> listImage, final String currentIdPicture) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listImage", listImage);
        bundle.putString("currentIdPhoto", currentIdPicture);
        ListImageDetailFragment fragment = new ListImageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("listImage") && bundle.containsKey("currentIdPhoto")) {
            listImage = bundle.getParcelableArrayList("listImage");
            currentIdPicture = bundle.getString("currentIdPhoto");
        }
    }

    @Override
    protected int getCountViewPager() {
        return listImage.size();
    }

    @Override
    protected Fragment getFragmentItemViewPager(int position) {
        // Each position gets a new page fragment holding only its own picture.
        return ImageDetailFragment.getInstance(listImage.get(position));
    }

    @Override
    protected CharSequence getPageTitleViewPager(int position) {
        return null;
    }

    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list_image_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment, not to the
        // activity.
        vp_layout.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // A throwaway entity that carries only the target id is used as a search key, so the
        // lookup relies on UserPictureEntity's equals comparing ids. For the list [a, b, c] and
        // b's id, indexOf gives 1 and the pager opens on the second picture. With no match the
        // pager stays on its first page.
        final UserPictureEntity entityTemp = new UserPictureEntity("");
        entityTemp.setId(currentIdPicture);
        if (listImage.contains(entityTemp)) {
            int index = listImage.indexOf(entityTemp);
            vp_layout.setCurrentItem(index);
        }
        // The blur is created here, which is why onResume and onDestroy depend on
        // onActivityCreated having already run.
        blurEngine = new BlurFragmentUseCase();
        blurEngine.initBlur(getActivity(), layoutBlur);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the blur whether this fragment is retained across configuration changes.
        blurEngine.onResume(getRetainInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        blurEngine.onDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
