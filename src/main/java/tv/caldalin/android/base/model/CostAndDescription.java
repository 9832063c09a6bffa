package tv.caldalin.android.base.model;

/**
 * What MovieDataLoader finds for a movie: its price (0, free, until a purchase rule sets it), the
 * id of that rule and the description.
 */
public class CostAndDescription {

    private int cost;
    private long ruleId;
    private String description;

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
