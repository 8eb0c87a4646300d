/*
 * Bridges list position selections into an RxJava stream: each selected position is passed to the
 * emitter's onNext.
 */
package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

import io.reactivex.ObservableEmitter;

public final class PositionEmitter implements LeanbackRecyclerView.OnPositionSelectedListener {
    public final ObservableEmitter<Integer> emitter;

    public PositionEmitter(ObservableEmitter<Integer> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onPositionSelected(int position) {
        emitter.onNext(position);
    }
}
