package wmdev.license.shop;

import java.util.Hashtable;

/**
 * Stand-in for the app store's billing: it offers every product asked for, and none is purchased.
 */
public class ProductCatalog {
    private static final ProductCatalog instance = new ProductCatalog();
    private final Hashtable<String, Product> products = new Hashtable<>();

    public static ProductCatalog getInstance() {
        return ProductCatalog.instance;
    }

    public Product findProduct(final String id) {
        return this.products.computeIfAbsent(id, Product::new);
    }
}
