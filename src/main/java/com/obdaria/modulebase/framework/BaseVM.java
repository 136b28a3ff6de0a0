/*
 * A ViewModel base that holds a BaseHZYView reference and drives a verification-code send button
 * through LiveData. startCountDown disables the button and relabels it each second. The button is
 * re-enabled when the timer completes or fails. Each running timer is collected so that onCleared
 * can stop it.
 */
package com.obdaria.modulebase.framework;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BaseVM extends ViewModel {

    /**
     * Null until setView is called, so subclasses must set it before use.
     */
    protected BaseHZYView view;

    public BaseVM() {
    }


    public void setView(BaseHZYView baseView) {
        this.view = baseView;
    }


    public MutableLiveData<Boolean> sendButtonEnabled = new MutableLiveData<>(true);

    public MutableLiveData<String> sendStringLive = new MutableLiveData<>("发送验证码");

    private final Long TOTAL_TIME = 60L;

    public MutableLiveData<Integer> successTagLive = new MutableLiveData<>();

    private final CompositeDisposable countDowns = new CompositeDisposable();

    /**
     * Emits 61 ticks, 0 through 60, one second apart, displayed as 60 down to 0. The button
     * therefore stays disabled for about 60 seconds. Each call starts a separate timer, disposed
     * when the view model is cleared.
     */
    public final void startCountDown() {

        //每秒发出剩余秒数，倒计时期间禁用发送按钮
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TOTAL_TIME + 1).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                // Tick n shows TOTAL_TIME - n seconds: tick 0 shows 60 and tick 60 shows 0, after
                // which take ends the stream.
                return String.valueOf(TOTAL_TIME - aLong);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

                // Registered before any tick so that onCleared can dispose it. Disposing does not
                // call onComplete, so the button is not re-enabled afterwards.
                countDowns.add(d);

                sendButtonEnabled.setValue(false);

            }

            @Override
            public void onNext(String s) {

                sendStringLive.setValue(s + "秒后重试");

            }

            @Override
            public void onError(Throwable e) {

                sendStringLive.setValue("发送验证码");
                sendButtonEnabled.setValue(true);

            }

            @Override
            public void onComplete() {

                sendStringLive.setValue("发送验证码");
                sendButtonEnabled.setValue(true);

            }


        });


    }

    @Override
    protected void onCleared() {
        // The timers stop with the view model.
        countDowns.dispose();
    }


}
