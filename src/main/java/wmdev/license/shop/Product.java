package wmdev.license.shop;

/**
 * A product of the app store; purchase is null until it is bought.
 */
public class Product {
    public final String id;
    public Object purchase;

    Product(final String id) {
        this.id = id;
    }
}
