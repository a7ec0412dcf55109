package app.edit;

import com.photo.app.sticker.model.FramePack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StickerResultHandler implements Function1<FramePack, Unit> {
    public final StickerPanel owner;

    public StickerResultHandler(StickerPanel owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(FramePack framePack) {
        // A null pack is ignored. Unit is still returned because Function1 must yield a value.
        if (framePack != null) {
            owner.view.addFramePack(framePack);
        }
        return Unit.INSTANCE;
    }
}
