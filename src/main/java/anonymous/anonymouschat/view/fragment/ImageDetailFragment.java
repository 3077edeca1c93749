/*
 * Shows one picture at full size. getInstance stores a UserPictureEntity under "img" in the
 * arguments, and initParameterFromBundle reads its URL back. onActivityCreated then hands that URL
 * to ImageUseCase, which loads it into the bound image view. The fragment needs no presenter, so
 * setupPresenter returns null.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.usecase.ImageUseCase;

import butterknife.BindView;

public class ImageDetailFragment extends BaseFragment{
    private UserPictureEntity userPictureEntity;
    private String imageUrl;


    @BindView(R.id.iv_square) ImageView imageView;

    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    public static ImageDetailFragment getInstance(UserPictureEntity userPictureEntity){
        Bundle bundle = new Bundle();
        bundle.putParcelable("img", userPictureEntity);
        ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
        imageDetailFragment.setArguments(bundle);
        return imageDetailFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.image_detail_fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        // Missing arguments, a missing key or a null entity all leave imageUrl null.
        if (bundle != null && bundle.containsKey("img")) {
            userPictureEntity = bundle.getParcelable("img");
            if (userPictureEntity != null){
                imageUrl = userPictureEntity.getUserUrl();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a null URL nothing is loaded and the image view stays empty.
        if (imageUrl != null){
            ImageUseCase.loadImage(getContext(), imageUrl, imageView);
        }
    }
}
