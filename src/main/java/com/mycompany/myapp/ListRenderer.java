package com.mycompany.myapp;

import unnamed.Component;
import unnamed.Label;
import unnamed.List;
import unnamed.ListCellRenderer;

class ListRenderer implements ListCellRenderer{
    final HiderMidlet owner;
    
    ListRenderer(HiderMidlet owner) { 
        this.owner = owner;
    }
    
    /**
     * Builds a new Label for every cell. Only the selected cell gets focus, a running ticker for
     * long text and background transparency 100; the others are fully transparent (0).
     */
    public Component getCellRendererComponent(List list, Object value, int index, boolean isSelected){	
                Label renderer = new Label(value.toString());
                
                if(isSelected) {
                    renderer.setFocus(true);
                    renderer.setTickerEnabled(true);
                    renderer.startTicker();
                    renderer.getStyle().setBgTransparency(100);
                }
                else{
                    renderer.setFocus(false);
                    renderer.getStyle().setBgTransparency(0);
                }
                
                
                return renderer;
    }
    
    public Component getListFocusComponent(List list){ return null; }
}
