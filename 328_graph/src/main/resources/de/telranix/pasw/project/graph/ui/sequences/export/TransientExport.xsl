<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the GraphExporter document (title, fonts, graphs with their image and legend) into
     XSL-FO: one A4 landscape page flow with the title, then per graph its value name, the graph
     image and the legend entries. Images come as base64 PNG data. -->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

    <xsl:template match="/GraphExporter">
        <fo:root font-family="{normalFont}">
            <fo:layout-master-set>
                <fo:simple-page-master master-name="page" page-width="297mm" page-height="210mm"
                                       margin="10mm">
                    <fo:region-body/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="page">
                <fo:flow flow-name="xsl-region-body">
                    <fo:block font-family="{boldFont}" font-weight="bold" font-size="14pt"
                              space-after="5mm">
                        <xsl:value-of select="title"/>
                    </fo:block>
                    <xsl:apply-templates select="graphs/graphEntities"/>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>

    <xsl:template match="graphEntities">
        <fo:block keep-together.within-page="always" space-after="5mm">
            <fo:block font-size="10pt" space-after="2mm">
                <xsl:value-of select="valueName"/>
            </fo:block>
            <xsl:if test="graphAsBase64">
                <fo:block>
                    <fo:external-graphic content-width="scale-to-fit" width="100%"
                                         src="url('data:image/png;base64,{graphAsBase64}')"/>
                </fo:block>
            </xsl:if>
            <xsl:for-each select="legendData/legendDataEntries/items">
                <fo:block font-size="8pt">
                    <xsl:if test="markerImageAsBase64">
                        <fo:external-graphic content-height="8pt"
                                             src="url('data:image/png;base64,{markerImageAsBase64}')"/>
                        <xsl:text> </xsl:text>
                    </xsl:if>
                    <xsl:value-of select="displayName"/>
                </fo:block>
            </xsl:for-each>
        </fo:block>
    </xsl:template>

</xsl:stylesheet>
