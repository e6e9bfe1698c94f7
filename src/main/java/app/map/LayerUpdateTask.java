/*
 * Does the same layer refresh as the redraw task, and then also refreshes the owner's markers once
 * the manager has updated the layer.
 */
package app.map;

class LayerUpdateTask extends wmdev.core.Task {
    final MenuChoiceHandler owner;

    LayerUpdateTask(MenuChoiceHandler owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        //更新当前范围内的瓦片数据
        owner.app.layer.setValue(wmdev.core.MapManager.currentState);
        wmdev.core.MapManager.getInstance().update(owner.app.layer);

        //更新当前范围内的标记点
        owner.app.updateMarkers();
    }
}
