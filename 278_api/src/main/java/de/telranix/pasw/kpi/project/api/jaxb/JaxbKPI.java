/*
 * Root of a stored KPI definition, written as a KPI element. It carries the formula tree, identity
 * and text fields, rating bands, trend thresholds, periods and mode switches. JAXB goes through
 * the getters and setters and writes children in alphabetical property order, so renaming a
 * property moves and renames its element. Unmarshalling starts from the field initializers and
 * calls setters only for elements present, so a file lacking an element keeps that field's
 * default.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "KPI")
public class JaxbKPI implements IKpiFactor {

    private JaxbAbstractExpression m_Expression;
    private String m_Id;
    private String m_Name;
    private String m_Description;
    /**
     * Non-null default, so the element is written even for a new KPI; the string is stored and
     * written as is.
     */
    private String m_ResponsiblePerson = "-1|||-1";
    private String m_Permissions;
    private String m_Path;
    /**
     * No default: until a value is set this is null, and JAXB leaves the value element out.
     */
    private Float m_Value;
    /**
     * Empty rather than null, so an empty unit element is still written.
     */
    private String m_Unit = "";
    /**
     * Hex color string used until a color is chosen.
     */
    private String m_Color = "#B40000";
    /**
     * Both periods have defaults, so a file lacking these elements still gets a start period and a
     * comparison period.
     */
    private EStartEndPoints m_StartPeriod = EStartEndPoints.LastMonth;
    private EStartEndPoints m_ComparisonPeriod = EStartEndPoints.MonthBeforeLastMonth;
    /**
     * Default bands meet at their edges: green 0 to 5, yellow 5 to 50, red 50 to 1000. The setters
     * accept any Float, including null, without checking order or gaps.
     */
    private Float m_RatingGreenFrom = 0.0f;
    private Float m_RatingGreenTo = 5.0f;
    private Float m_RatingYellowFrom = 5.0f;
    private Float m_RatingYellowTo = 50.0f;
    private Float m_RatingRedFrom = 50.0f;
    private Float m_RatingRedTo = 1000.0f;
    /**
     * Up and down thresholds are both stored as positive numbers: strong 5 and plain 1 by default.
     */
    private Float m_TrendStrongUp = 5.0f;
    private Float m_TrendUp = 1.0f;
    private Float m_TrendStrongDown = 5.0f;
    private Float m_TrendDown = 1.0f;
    /**
     * Mode enums are written by constant name, for example COMPARISON_PERIOD, while their toString
     * gives the localized label.
     */
    private ETrendMode m_TrendMode = ETrendMode.COMPARISON_PERIOD;
    private EComparisonMode m_ComparisonMode = EComparisonMode.ENB;
    private ETotalCalcMode m_TotalCalcMode = ETotalCalcMode.TOTAL;
    private String m_StartDateEnB;

    /**
     * The element name picks the subclass on unmarshal: Operator, Constant or ival. An Operator
     * node can nest further operands beneath it.
     */
    @XmlElementRefs({
        @XmlElementRef(type = JaxbOperator.class),
        @XmlElementRef(type = JaxbConstant.class),
        @XmlElementRef(type = JaxbIValue.class)
    })
    public JaxbAbstractExpression getExpression() {
        return m_Expression;
    }

    public void setExpression(final JaxbAbstractExpression operator) {
        m_Expression = operator;
    }

    @XmlElement
    public String getId() {
        return m_Id;
    }

    public void setId(final String id) {
        m_Id = id;
    }

    @Override
    @XmlElement
    public String getName() {
        return m_Name;
    }

    public void setName(final String name) {
        m_Name = name;
    }

    /**
     * The property is named desc, so the XML element is desc even though the field is
     * m_Description.
     */
    @XmlElement
    public String getDesc() {
        return m_Description;
    }

    public void setDesc(final String desc) {
        m_Description = desc;
    }

    @XmlElement
    public String getResponsiblePerson() {
        return m_ResponsiblePerson;
    }

    public void setResponsiblePerson(final String responsiblePerson) {
        this.m_ResponsiblePerson = responsiblePerson;
    }

    @XmlElement
    public String getPermissions() {
        return m_Permissions;
    }

    public void setPermissions(final String permissions) {
        this.m_Permissions = permissions;
    }

    @XmlElement
    public String getPath() {
        return m_Path;
    }

    public void setPath(final String path) {
        m_Path = path;
    }

    /**
     * Boxed Float, so a missing value stays null instead of becoming 0.
     */
    @XmlElement
    public Float getValue() {
        return m_Value;
    }

    public void setValue(final Float value) {
        m_Value = value;
    }

    @XmlElement
    public Float getRatingGreenFrom() {
        return m_RatingGreenFrom;
    }

    public void setRatingGreenFrom(final Float ratingGreenFrom) {
        this.m_RatingGreenFrom = ratingGreenFrom;
    }

    @XmlElement
    public Float getRatingGreenTo() {
        return m_RatingGreenTo;
    }

    public void setRatingGreenTo(final Float ratingGreenTo) {
        this.m_RatingGreenTo = ratingGreenTo;
    }

    @XmlElement
    public Float getRatingYellowFrom() {
        return m_RatingYellowFrom;
    }

    public void setRatingYellowFrom(final Float ratingYellowFrom) {
        this.m_RatingYellowFrom = ratingYellowFrom;
    }

    @XmlElement
    public Float getRatingYellowTo() {
        return m_RatingYellowTo;
    }

    public void setRatingYellowTo(final Float ratingYellowTo) {
        this.m_RatingYellowTo = ratingYellowTo;
    }

    @XmlElement
    public Float getRatingRedFrom() {
        return m_RatingRedFrom;
    }

    public void setRatingRedFrom(final Float ratingRedFrom) {
        this.m_RatingRedFrom = ratingRedFrom;
    }

    @XmlElement
    public Float getRatingRedTo() {
        return m_RatingRedTo;
    }

    public void setRatingRedTo(final Float ratingRedTo) {
        this.m_RatingRedTo = ratingRedTo;
    }

    @XmlElement
    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(final String unit) {
        m_Unit = unit;
    }

    @Override
    @XmlElement
    public String getColor() {
        return m_Color;
    }

    public void setColor(final String m_Color) {
        this.m_Color = m_Color;
    }

    @XmlElement
    public EStartEndPoints getStartPeriod() {
        return m_StartPeriod;
    }

    public void setStartPeriod(final EStartEndPoints m_StartPeriod) {
        this.m_StartPeriod = m_StartPeriod;
    }

    /**
     * Nillable: a null comparison period is written as an element marked xsi:nil rather than left
     * out. On reading, such an element sets the field to null and overrides the default.
     */
    @XmlElement(nillable = true)
    public EStartEndPoints getComparisonPeriod() {
        return m_ComparisonPeriod;
    }

    public void setComparisonPeriod(final EStartEndPoints m_ComparisonPeriod) {
        this.m_ComparisonPeriod = m_ComparisonPeriod;
    }

    @XmlElement
    public Float getTrendStrongUp() {
        return m_TrendStrongUp;
    }

    public void setTrendStrongUp(final Float trendStrongUp) {
        m_TrendStrongUp = trendStrongUp;
    }

    @XmlElement
    public Float getTrendUp() {
        return m_TrendUp;
    }

    public void setTrendUp(final Float trendUp) {
        m_TrendUp = trendUp;
    }

    @XmlElement
    public Float getTrendStrongDown() {
        return m_TrendStrongDown;
    }

    public void setTrendStrongDown(final Float trendStrongDown) {
        m_TrendStrongDown = trendStrongDown;
    }

    @XmlElement
    public Float getTrendDown() {
        return m_TrendDown;
    }

    public void setTrendDown(final Float trendDown) {
        m_TrendDown = trendDown;
    }

    @XmlElement
    public ETrendMode getTrendMode() {
        return m_TrendMode;
    }

    public void setTrendMode(ETrendMode trendMode) {
        m_TrendMode = trendMode;
    }

    @XmlElement
    public EComparisonMode getComparisonMode() {
        return m_ComparisonMode;
    }

    public void setComparisonMode(final EComparisonMode mode) {
        m_ComparisonMode = mode;
    }

    @XmlElement
    public ETotalCalcMode getTotalCalcMode() {
        return m_TotalCalcMode;
    }

    public void setTotalCalcMode(final ETotalCalcMode mode) {
        m_TotalCalcMode = mode;
    }

    /**
     * Kept as plain text; no date parsing or format check happens here.
     */
    @XmlElement
    public String getStartDateEnB() {
        return m_StartDateEnB;
    }

    public void setStartDateEnB(final String value) {
        m_StartDateEnB = value;
    }
}
