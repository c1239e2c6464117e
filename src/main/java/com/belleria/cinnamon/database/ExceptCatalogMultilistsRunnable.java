/*
 * Runs the categories sync for the chain that skips the catalog, passing an
 * ExceptCatalogCategoriesStep to hear the result.
 */
package com.belleria.cinnamon.database;

class ExceptCatalogMultilistsRunnable implements Runnable {
    final ExceptCatalogMultilistsStep step;
    
    ExceptCatalogMultilistsRunnable(ExceptCatalogMultilistsStep step) {
        this.step = step;
    }
    
    @Override
    public void run() {
        KinveyHelper.syncCategoriesWith(new ExceptCatalogCategoriesStep(this));
    }
}
