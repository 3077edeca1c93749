package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.ContractEntity;
import anonymous.anonymouschat.data.model.response.ContactResponse;
import anonymous.anonymouschat.usecase.ContractUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Reads the phone contacts for the invite screen and uploads them to the server.
 */
public class ContactListPresenter extends BaseUserPresenter<ContactListPresenter.View> {
    private final String Tag = ContactListPresenter.class.getSimpleName();

    public interface View extends BaseUserPresenter.View {
        void applyListContacts(ArrayList<ContractEntity> listContract);
    }

    public ContactListPresenter(Context context) {
        super(context);
    }

    /**
     * The contacts are read on the io scheduler. A failed read shows an empty list, so the screen
     * leaves its loading state. The upload runs after the list is shown and only logs its result.
     */
    public void getContact() {
        Disposable disposable = ContractUseCase.getListContracts(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listContracts -> {
                    getView().applyListContacts(listContracts);
                    uploadContacts(listContracts);
                }, throwable -> {
                    LogUtils.logE(Tag, "ex: " + throwable.getMessage());
                    getView().applyListContacts(new ArrayList<>());
                });
        addDisposableObserver(disposable);
    }

    private void uploadContacts(ArrayList<ContractEntity> listContracts) {
        Disposable disposable = anonymousClient.uploadContacts(new ContactResponse(listContracts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> LogUtils.logE(Tag, "uploadContacts: " + baseResponse.getMessage()),
                        throwable -> LogUtils.logE(Tag, "ex: " + throwable.getMessage()));
        addDisposableObserver(disposable);
    }
}
