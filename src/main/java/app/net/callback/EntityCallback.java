/*
 * Unwraps each ResultEntity: a successful result passes its data to onSuccess, and any other goes
 * to handleError.
 */
package app.net.callback;

import com.fenrelor.entities.ResultEntity;

import app.net.callback2.SuccessCallback;

public abstract class EntityCallback<T> extends ApiObserver<ResultEntity<T>> implements SuccessCallback<T> {

    @Override
    public void onNext(ResultEntity<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            handleError(result);
        }
    }

}
