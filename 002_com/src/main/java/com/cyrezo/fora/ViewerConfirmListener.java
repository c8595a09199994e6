/*
 * A confirmed choice asks the viewer's owner to perform the viewer's subject; a declined choice
 * does nothing.
 */
package com.cyrezo.fora;

class ViewerConfirmListener implements BooleanListener {

    final Viewer viewer;
    
    ViewerConfirmListener(Viewer viewer){
        this.viewer = viewer;
    }
    
    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed)
            viewer.owner.perform(viewer.subject);
    }
    
}
