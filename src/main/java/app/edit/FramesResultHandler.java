/*
 * Kotlin function callback given to FrameRequest: it receives the loaded frame pack on the main
 * thread and passes it to the EditPresenter's view through onFramesModel.
 */
package app.edit;

import app.api.model.FramePack;

import com.telrania.animalcamera.edit.EditPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FramesResultHandler implements Function1<FramePack, Unit> {
    public final EditPresenter owner;

    public FramesResultHandler(EditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(FramePack framePack) {
        // A null pack is ignored. Unit is still returned because Function1 must yield a value.
        if (framePack != null) {
            owner.view.onFramesModel(framePack);
        }
        return Unit.INSTANCE;
    }
}
