/*
 * Copies the map manager's current state into the owner's layer, then asks the manager to update
 * that layer.
 */
package app.map;

class LayerRedrawTask extends wmdev.core.Task {
    final MenuChoiceHandler owner;

    LayerRedrawTask(MenuChoiceHandler owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.app.layer.setValue(wmdev.core.MapManager.currentState);
        wmdev.core.MapManager.getInstance().update(owner.app.layer);
    }
}
