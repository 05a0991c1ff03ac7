/*
 * Interface for one consent list item. addEntry accepts the same LegalLink type that getEntries
 * returns as a list, and the remaining methods expose the item's title, subtitle, style,
 * selection, icon, action, badge and visibility.
 */
package items;

import app.consent.tcf.LinkText;

import consent.model.ConsentAction;
import consent.model.LayerTheme;
import consent.model.LegalLink;
import consent.model.SelectionResult;
import consent.settings.ButtonPosition;

import java.util.List;

public interface ListItem {
    void addEntry(LegalLink consentEntry);

    void clear();

    void setStyle(ConsentAction style);

    SelectionResult getSelection();

    ButtonPosition getIcon();

    LinkText getAction();

    List<LegalLink> getEntries();

    String getContentDescription();

    String getTitle();

    void setSubtitle(String subtitle);

    LayerTheme getBadge();

    boolean isVisible();
}
