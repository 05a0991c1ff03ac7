package mydm

/**
 * The actions of the My dm screen: what its menu rows and card dispatch (MyDmViewModel.dispatch)
 * and MyDmActionHandler carries out. The menu binding (app/menu) and the fragment call it
 * MyDmSection and MyDmAction.
 */
enum class AccountStore {
    NAVIGATE_TO_CHEMIST_ACCOUNT,
    NAVIGATE_TO_NEWS,
    NAVIGATE_TO_FAMILY,
    NAVIGATE_TO_MY_VITALITY,
    NAVIGATE_TO_LOKI,
    NAVIGATE_SERVICE,
    NAVIGATE_TO_GLUECKSKIND,
    NAVIGATE_TO_PRODUCT_TEST,
    NAVIGATE_TO_RATE_APP,
    RECOMMEND_APP,
    CHANGE_LOCALE,
    FEEDBACK,
    HAIR_COSMETICS_INFORMATION,
    RESET,
    CUSTOMER_CODE,
    SHOPPING_LIST,
    PURCHASES,
    CUSTOMER_WIFI,
    PAYBACK,
    SETTINGS,
}
